/*
 * Holds wallet screen state in five LiveData fields and fills each from one WalletApi call. Each
 * request method builds its request, applies RxSchedulers.applySchedulers() to the call and
 * subscribes a BaseObservable wrapping the matching LiveData, so observers of the getters receive
 * results as LiveDataResult values. One service instance is created with the ViewModel and shared
 * by all calls.
 */
package com.obnotix.buding.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.mine.model.BalanceResp;
import com.obnotix.buding.mine.model.BindAccountReq;
import com.obnotix.buding.mine.model.TradeStateReq;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.mine.model.WithdrawReq;
import com.obnotix.buding.mine.wallet.WalletApi;

import java.util.List;

final public class WalletViewModel extends ViewModel {
    private final MutableLiveData<LiveDataResult<BalanceResp>> balance = new MutableLiveData<LiveDataResult<BalanceResp>>();

    /**
     * Filled by fetchUserInfo from getAccountCodeWithDefaults, so it holds a UserInfoVO rather
     * than a separate code value.
     */
    private final MutableLiveData<LiveDataResult<UserInfoVO>> code = new MutableLiveData<LiveDataResult<UserInfoVO>>();

    private final MutableLiveData<LiveDataResult<List<TradeVO>>> trades = new MutableLiveData<LiveDataResult<List<TradeVO>>>();

    private final MutableLiveData<LiveDataResult<Object>> withdraw = new MutableLiveData<LiveDataResult<Object>>();

    private final MutableLiveData<LiveDataResult<Object>> bindAccount = new MutableLiveData<LiveDataResult<Object>>();

    /**
     * Created once when the ViewModel is constructed, through CommonUtils.createService, and
     * reused by every request below.
     */
    private final WalletApi service = CommonUtils.createService(WalletApi.class);

    /**
     * The getters return the mutable LiveData itself, so observers and the request methods share
     * one instance per result.
     */
    public final MutableLiveData<LiveDataResult<BalanceResp>> getBalance() {
        return this.balance;
    }

    public final MutableLiveData<LiveDataResult<UserInfoVO>> getCode() {
        return this.code;
    }

    public final MutableLiveData<LiveDataResult<List<TradeVO>>> getTrades() {
        return this.trades;
    }

    public final MutableLiveData<LiveDataResult<Object>> getWithdraw() {
        return this.withdraw;
    }

    public final MutableLiveData<LiveDataResult<Object>> getBindAccount() {
        return this.bindAccount;
    }

    public final void fetchBalance() {
        // Passes the WalletApiDefaults helper the service with null and 1 as its other arguments;
        // the outcome lands in balance.
        WalletApi.WalletApiDefaults.getBalanceWithDefaults(this.service, null, 1, null).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.balance));
    }

    public final void fetchUserInfo() {
        WalletApi.WalletApiDefaults.getAccountCodeWithDefaults(this.service, null, 1, null).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.code));
    }

    /**
     * Each call sends one query for the given page number, and its result is delivered to trades.
     */
    public final void requestTrades(int page) {
        TradeStateReq req = new TradeStateReq();
        req.setPage(page);
        this.service.queryTrades(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.trades));
    }

    /**
     * money goes into WithdrawReq unchanged; nothing here checks its range, so zero or negative
     * values reach the service as given.
     */
    public final void requestWithdraw(int money) {
        WithdrawReq req = new WithdrawReq();
        req.setMoney(money);
        this.service.withdraw(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.withdraw));
    }

    /**
     * All three strings go into BindAccountReq as given, with no null or empty check here, and the
     * outcome is posted through bindAccount.
     */
    public final void submitBindAccount(String account, String realName, String code) {
        BindAccountReq req = new BindAccountReq();
        req.setWithdrawAccount(account);
        req.setRealName(realName);
        req.setCode(code);
        this.service.bindAccount(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.bindAccount));
    }
}
