/*
 * Declares the Retrofit POST endpoints for the user's wallet: trade history, withdrawal, balance,
 * withdrawal account code and account binding. Each call returns an RxJava Observable of the
 * parsed body. The nested helper class supplies a fallback request body for getBalance and
 * getAccountCode.
 */
package com.obnotix.buding.mine.wallet;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.mine.model.BalanceResp;
import com.obnotix.buding.mine.model.BindAccountReq;
import com.obnotix.buding.mine.model.TradeStateReq;
import com.obnotix.buding.mine.model.TradeVO;
import com.obnotix.buding.mine.model.WithdrawReq;

import io.reactivex.Observable;

import java.util.List;

public interface WalletApi {

    /**
     * Each helper takes the receiving api, the argument, a bit mask and a thisObj that must be
     * null. It then forwards to the matching interface method.
     */
    public final class WalletApiDefaults {
        public static Observable getAccountCodeWithDefaults(WalletApi receiver, Object code, int defaultsMask, Object thisObj) {
            // A non-null thisObj is rejected outright, so these helpers only work as plain static
            // calls on an instance.
            if (thisObj != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: code");
            }
            // Bit 0 of the mask means "use the default". The caller's argument is then replaced
            // with a fresh empty Object, so a mask of 1 sends an empty body whatever was passed,
            // and a mask of 0 passes the argument through.
            if ((defaultsMask & 1) != 0) {
                code = new Object();
            }
            return receiver.getAccountCode(code);
        }

        public static Observable getBalanceWithDefaults(WalletApi receiver, Object req, int defaultsMask, Object thisObj) {
            if (thisObj != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBalance");
            }
            if ((defaultsMask & 1) != 0) {
                req = new Object();
            }
            return receiver.getBalance(req);
        }
    }

    @POST("/api/v1/wallet/trade")
    Observable<List<TradeVO>> queryTrades(@Body TradeStateReq req);

    @POST("/api/v1/wallet/withdraw/add")
    Observable<Empty> withdraw(@Body WithdrawReq req);

    /**
     * The body is typed as Object, so any value Retrofit's converter can serialize is accepted,
     * including the empty Object the helper supplies.
     */
    @POST("/api/v1/wallet/user")
    Observable<BalanceResp> getBalance(@Body Object req);

    @POST("/api/v1/wallet/withdraw/account/code")
    Observable<UserInfoVO> getAccountCode(@Body Object code);

    @POST("/api/v1/wallet/withdraw/account")
    Observable<Empty> bindAccount(@Body BindAccountReq req);
}
