package com.obnotix.buding.mine.wallet;

import b.c.o;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.mine.model.BalanceResp;
import com.obnotix.buding.mine.model.BindAccountReq;
import com.obnotix.buding.mine.model.TradeStateReq;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.mine.model.WithdrawReq;

import io.reactivex.Observable;

import java.util.List;

import kotlin.m;

@m(a = {1, 1, 15}, b = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J\u0018\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0003\u0010\u0005\u001a\u00020\u0001H'J\u0018\u0010\t\u001a\b\u0012\u0004\u0012\u00020\n0\u00032\b\b\u0003\u0010\u0005\u001a\u00020\u0001H'J\u001e\u0010\u000b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\r0\f0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u000eH'J\u0018\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0010H'\u00a8\u0006\u0011", c = {"Lcom/obnotix/buding/mine/service/WalletService;", "", "bindAccount", "Lio/reactivex/Observable;", "Lcom/obnotix/buding/base/model/Empty;", "req", "Lcom/obnotix/buding/mine/model/BindAccountReq;", "code", "Lcom/obnotix/buding/common/model/UserInfoVO;", "getBalance", "Lcom/obnotix/buding/mine/model/BalanceResp;", "getWalletTrade", "", "Lcom/obnotix/buding/mine/model/TradeVO;", "Lcom/obnotix/buding/mine/model/TradeStateReq;", "withdraw", "Lcom/obnotix/buding/mine/model/WithdrawReq;", "app_release"})
public interface WalletApi {

    @m(a = {1, 1, 15})
    public final class WalletApiDefaults {
        public static Observable getAccountCode$default(WalletApi receiver, Object code, int defaultsMask, Object thisObj) {
            if (thisObj != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: code");
            }
            if ((defaultsMask & 1) != 0) {
                code = new Object();
            }
            return receiver.getAccountCode(code);
        }

        public static Observable getBalance$default(WalletApi receiver, Object req, int defaultsMask, Object thisObj) {
            if (thisObj != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBalance");
            }
            if ((defaultsMask & 1) != 0) {
                req = new Object();
            }
            return receiver.getBalance(req);
        }
    }

    @o(a = "/api/v1/wallet/trade")
    Observable<List<TradeVO>> queryTrades(@b.c.a_2 TradeStateReq req);

    @o(a = "/api/v1/wallet/withdraw/add")
    Observable<Empty> withdraw(@b.c.a_2 WithdrawReq req);

    @o(a = "/api/v1/wallet/user")
    Observable<BalanceResp> getBalance(@b.c.a_2 Object req);

    @o(a = "/api/v1/wallet/withdraw/account/code")
    Observable<UserInfoVO> getAccountCode(@b.c.a_2 Object code);

    @o(a = "/api/v1/wallet/withdraw/account")
    Observable<Empty> bindAccount(@b.c.a_2 BindAccountReq req);
}
