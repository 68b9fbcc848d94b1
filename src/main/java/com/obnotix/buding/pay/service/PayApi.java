package com.obnotix.buding.pay.service;

import b.c.o;

import com.obnotix.buding.mine.model.TradeIdVO;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.pay.model.PayReq;
import com.obnotix.buding.pay.model.PayResp;

import io.reactivex.Observable;

import kotlin.m;

@m(a = {1, 1, 15}, b = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J\u0018\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\tH'\u00a8\u0006\n", c = {"Lcom/obnotix/buding/pay/service/PayService;", "", "pay", "Lio/reactivex/Observable;", "Lcom/obnotix/buding/pay/model/PayResp;", "req", "Lcom/obnotix/buding/pay/model/PayReq;", "tradeStatus", "Lcom/obnotix/buding/mine/model/TradeVO;", "Lcom/obnotix/buding/mine/model/TradeIdVO;", "app_release"})
public interface PayApi {
    @o(a = "/api/v1/wallet/trade/status")
    Observable<TradeVO> queryTradeStatus(@b.c.a_2 TradeIdVO tradeIdVO);

    @o(a = "/api/v1/wallet/pay")
    Observable<PayResp> pay(@b.c.a_2 PayReq payReq);
}
