/*
 * Lets a screen submit a payment and poll one trade's status. Each method builds a PayApi service
 * and applies the shared schedulers. It then feeds the response into its own LiveData, which
 * observers read through the two getters.
 */
package com.obnotix.buding.pay;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.mine.model.TradeIdVO;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.pay.model.PayReq;
import com.obnotix.buding.pay.model.PayResp;
import com.obnotix.buding.pay.service.PayApi;

import com.obnotix.buding.helper.RxSchedulers;

public final class PayViewModel extends ViewModel {

    private final MutableLiveData<LiveDataResult<PayResp>> payResult = new MutableLiveData<>();

    private final MutableLiveData<LiveDataResult<TradeVO>> tradeStatus = new MutableLiveData<>();

    public final MutableLiveData<LiveDataResult<PayResp>> getPayResult() {
        return this.payResult;
    }

    public final MutableLiveData<LiveDataResult<TradeVO>> getTradeStatus() {
        return this.tradeStatus;
    }

    public final void submitPay(PayReq req) {
        PayApi payApi = CommonUtils.createService(PayApi.class);
        // A new service is created on every call. The result reaches observers only through
        // payResult, via the BaseObservable wrapping it.
        payApi.pay(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.payResult));
    }

    public final void queryPayStatus(String tradeId) {
        PayApi payApi = CommonUtils.createService(PayApi.class);
        // The server expects the trade id wrapped in a TradeIdVO body rather than passed as a bare
        // string.
        TradeIdVO tradeIdVO = new TradeIdVO();
        tradeIdVO.setTradeId(tradeId);
        payApi.queryTradeStatus(tradeIdVO).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.tradeStatus));
    }
}
