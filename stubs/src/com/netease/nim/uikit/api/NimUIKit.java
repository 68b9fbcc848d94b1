// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, never published as a package): there
// is no chat screen here, so starting a one-to-one session records it (getStartedP2PSessions) and
// fetches the other account's profile, as the chat screen does; the settings given for chat screens are kept; login goes to the IM client stand-in (NIMClient) and,
// when it succeeds, makes that account the UIKit's account.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NimUIKit {
    private static Context context;
    private static String account;
    private static LocationProvider locationProvider;
    private static SessionCustomization commonP2PSessionCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static final List<String> startedP2PSessions = new ArrayList<>();

    private NimUIKit() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginSuccess(param.getAccount());
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void loginSuccess(String loggedInAccount) {
        account = loggedInAccount;
    }

    public static void startP2PSession(Context context, String account) {
        startedP2PSessions.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
    }

    /** The accounts one-to-one sessions were started with, oldest first. */
    public static List<String> getStartedP2PSessions() {
        return Collections.unmodifiableList(startedP2PSessions);
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }
}
