package com.obnotix.buding.message;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnotix.buding.UserSession;
import com.obnotix.logger.Logger;


public final class LoginCallback implements RequestCallback<LoginInfo> {
    final MessageViewModel viewModel;

    LoginCallback(MessageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(LoginInfo param) {
    }

    @Override
    public void onFailed(int code) {
        Logger.INSTANCE.log("login onFailed " + code);
        UserSession.INSTANCE.logout();
        this.viewModel.onLoginFailed();
    }

    @Override
    public void onException(Throwable exception) {
        Logger.INSTANCE.log("login onException");
        Logger.INSTANCE.error(exception);
    }
}
