/*
 * Retrofit POST endpoints for starting a payment and querying one trade's status, each returning
 * an RxJava Observable of the parsed response.
 */
package com.obnotix.buding.pay.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.mine.model.TradeIdVO;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.pay.model.PayReq;
import com.obnotix.buding.pay.model.PayResp;

import io.reactivex.Observable;

public interface PayApi {
    @POST("/api/v1/wallet/trade/status")
    Observable<TradeVO> queryTradeStatus(@Body TradeIdVO tradeIdVO);

    @POST("/api/v1/wallet/pay")
    Observable<PayResp> pay(@Body PayReq payReq);
}
