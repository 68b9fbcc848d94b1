/*
 * Backs the verification-code screen. It requests SMS codes and runs login, phone binding and
 * phone change through LoginApi, each result delivered into a LiveData by BaseObservable. tryLogin
 * and bindPhone both publish into loginSuccess, so one observer covers both. A Handler drives a
 * one-second resend countdown published through elapsedTime. countDown starts it, and onCleared
 * drops any pending tick.
 */
package com.obnotix.buding.login;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.login.api.LoginApi;
import com.obnotix.buding.login.model.CodeReq;
import com.obnotix.buding.login.model.LoginReq;
import com.obnotix.buding.login.model.LoginVO;

import java.util.Map;


public final class InputCodeViewModel extends ViewModel {
    private final MutableLiveData<LiveDataResult<Map<String, String>>> codeType = new MutableLiveData();
    private final MutableLiveData<LiveDataResult<LoginVO>> loginSuccess = new MutableLiveData();
    private final MutableLiveData<LiveDataResult<Empty>> changeSuccess = new MutableLiveData();
    /**
     * Seconds left in the countdown; set back to 60 once a tick publishes 0.
     */
    private int timeout = 60;
    private final MutableLiveData<Integer> elapsedTime = new MutableLiveData();
    /**
     * Handler(Callback) binds to the creating thread's Looper and throws if there is none.
     * setValue also requires the main thread, so this object must be built there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            // Each tick publishes the current value, then decrements and schedules the next tick
            // one second later. Starting from 60 it publishes 60, 59, … 0, which is 61 values over
            // about 60 seconds. At 0 it resets to 60 and schedules nothing.
            if (msg.what == 1) {
                InputCodeViewModel.this.getElapsedTime().setValue(InputCodeViewModel.this.getTimeout());
                if (InputCodeViewModel.this.getTimeout() == 0) {
                    InputCodeViewModel.this.setTimeout(60);
                } else {
                    InputCodeViewModel.this.setTimeout(InputCodeViewModel.this.getTimeout() - 1);
                    msg.getTarget().sendEmptyMessageDelayed(1, 1000L);
                }
            }

            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    });
    public static final Companion Companion = new Companion();

    public final MutableLiveData<LiveDataResult<Map<String, String>>> getCodeType() {
        return this.codeType;
    }

    public final MutableLiveData<LiveDataResult<LoginVO>> getLoginSuccess() {
        return this.loginSuccess;
    }

    public final MutableLiveData<LiveDataResult<Empty>> getChangeSuccess() {
        return this.changeSuccess;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final MutableLiveData<Integer> getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * Each call starts its own chain of delayed messages, and all chains decrement the same
     * timeout.
     */
    public final void countDown() {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes queued ticks so no delayed message fires after the ViewModel is cleared.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void getMsgCode(String phone, boolean changeMobile) {
        LoginApi api = CommonUtils.createService(LoginApi.class);
        CodeReq codeReq = new CodeReq();
        codeReq.setMobile(phone);
        // The code type is set only for a mobile change; otherwise it keeps CodeReq's default.
        if (changeMobile) {
            codeReq.setCodeType("changeMobile");
        }

        api.getMsgCode(codeReq).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.codeType));
    }

    public final void tryLogin(String type, LoginReq req) {
        CommonUtils.createService(LoginApi.class).login(type, req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.loginSuccess));
    }

    public final void bindPhone(LoginReq req) {
        CommonUtils.createService(LoginApi.class).bindPhone(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.loginSuccess));
    }

    public final void changePhone(LoginReq req) {
        CommonUtils.createService(LoginApi.class).changePhone(req).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObservable(this.changeSuccess));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
