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

import io.reactivex.k;

import kotlin.m;

@m(a = {1, 1, 15}, b = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0007\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eJ\u000e\u0010\u000f\u001a\u00020\f2\u0006\u0010\u0010\u001a\u00020\u0011R\u001d\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u001d\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\b\u00a8\u0006\u0012", c = {"Lcom/obnotix/buding/pay/PayViewModel;", "Landroidx/lifecycle/ViewModel;", "()V", "payParams", "Landroidx/lifecycle/MutableLiveData;", "Lcom/obnotix/buding/base/model/LiveDataResult;", "Lcom/obnotix/buding/pay/model/PayResp;", "getPayParams", "()Landroidx/lifecycle/MutableLiveData;", "tradeStatus", "Lcom/obnotix/buding/mine/model/TradeVO;", "getTradeStatus", "", "req", "Lcom/obnotix/buding/pay/model/PayReq;", "queryPayStatus", "tradeId", "", "app_release"})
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
        payApi.pay(req).a((k) new BaseObservable(this.payResult));
    }

    public final void queryPayStatus(String tradeId) {
        PayApi payApi = CommonUtils.createService(PayApi.class);
        TradeIdVO tradeIdVO = new TradeIdVO();
        tradeIdVO.setTradeId(tradeId);
        payApi.queryTradeStatus(tradeIdVO).a((k) new BaseObservable(this.tradeStatus));
    }
}
