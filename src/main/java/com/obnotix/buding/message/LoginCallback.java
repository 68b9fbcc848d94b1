package com.obnotix.buding.message;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnotix.buding.UserSession;
import com.obnotix.logger.Logger;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = "\0%\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tH\u0016J\u0012\u0010\n\u001a\u00020\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\f", d2 = {"com/obnotix/buding/message/MsgHelper$imLogin$callback$1", "Lcom/netease/nimlib/sdk/RequestCallback;", "Lcom/netease/nimlib/sdk/auth/LoginInfo;", "onException", "", "exception", "", "onFailed", "code", "", "onSuccess", "param", "app_release"})
public final class LoginCallback implements RequestCallback<LoginInfo> {
    final MessageViewModel $viewModel;

    LoginCallback(MessageViewModel viewModel) {
        this.$viewModel = viewModel;
    }

    @Override
    public void onSuccess(LoginInfo param) {
    }

    @Override
    public void onFailed(int code) {
        Logger.INSTANCE.log("login onFailed " + code);
        UserSession.INSTANCE.clear();
        this.$viewModel.onLoginFailed();
    }

    @Override
    public void onException(Throwable exception) {
        Logger.INSTANCE.log("login onException");
        Logger.INSTANCE.logError(exception);
    }
}
