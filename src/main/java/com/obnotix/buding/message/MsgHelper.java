package com.obnotix.buding.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.app.AppUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MsgHelper {
    public static final MsgHelper INSTANCE = new MsgHelper();
    private static final Lazy friendServiceLazy = LazyKt.lazy(FriendServiceProvider.INSTANCE);
    private static final Lazy bdUserServiceLazy = LazyKt.lazy(BdUserServiceProvider.INSTANCE);

    private MsgHelper() {
    }

    public final void startP2P(Context context, String aimUserId) {
        String accId = CommonUtils.md5(aimUserId);
        NimUIKit.startP2PSession(context, accId);
        NimUIKitImpl.setSessionListener((SessionEventListener) new P2PSessionEventListener(aimUserId));
        NimUIKit.setMsgForwardFilter((MsgForwardFilter) P2PMsgForwardFilter.INSTANCE);
        NimUIKit.setMsgRevokeFilter((MsgRevokeFilter) P2PMsgRevokeFilter.INSTANCE);
    }

    public final String getUserExtension(String accId) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(accId);
        return user != null ? user.getExtension() : null;
    }

    public final void initUIKit() {
        NimUIKit.init(App.Companion.getContext());
        NimUIKit.setLocationProvider((LocationProvider) new LocationProviderImpl());
        SessionCustomization customization = new SessionCustomization();
        ArrayList<SessionCustomization.OptionsButton> arrayList = new ArrayList<>();
        BlockOptionButton blockCustom = new BlockOptionButton();
        blockCustom.iconId = R.drawable.ic_block;
        arrayList.add(blockCustom);
        customization.buttons = arrayList;
        NimUIKit.setCommonP2PSessionCustomization(customization);
    }

    public final void addToBlackList(Context context, String bdUserId, String sessionId) {
        getFriendService().addToBlackList(sessionId).setCallback(new BlockRequestCallback(bdUserId, context, sessionId));
    }

    public final void removeFromBlackList(Context context, String aimUserId, Function0<Unit> completeAction) {
        String accId = CommonUtils.md5(aimUserId);
        getFriendService().removeFromBlackList(accId).setCallback(new UnblockRequestCallback(aimUserId, completeAction, accId, context));
    }

    public final void imLogin(MessageViewModel viewModel) {
        NimUIKit.login(new LoginInfo(UserSession.INSTANCE.getImAccount(), UserSession.INSTANCE.getImToken()), (RequestCallback) new LoginCallback(viewModel));
    }

    final void openGaoDeMap(Context context, double longitude, double latitude, String address) {
        try {
            context.startActivity(Intent.getIntent("androidamap://viewMap?sourceApplication=" + AppUtils.INSTANCE.getAppName() + "&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
        } catch (URISyntaxException e) {
            ToastUtils.showToast(context, "跳转出错");
        }
    }

    final void openBaiduMap(Context context, double longitude, double latitude, String address) {
        try {
            context.startActivity(Intent.getIntent("baidumap://map/show?center=" + latitude + "," + longitude + "&coord_type=gcj02&traffic=on&src=" + AppUtils.INSTANCE.getAppName()));
        } catch (URISyntaxException e) {
            ToastUtils.showToast(context, "跳转出错");
        }
    }

    public final boolean isLogin() {
        return NIMClient.getStatus() == StatusCode.LOGINED
                && !StringsKt.isBlank(UserSession.INSTANCE.getImAccount());
    }

    public final void loginSuccess() {
        NimUIKit.loginSuccess(UserSession.INSTANCE.getImAccount());
    }

    final FriendService getFriendService() {
        return (FriendService) friendServiceLazy.getValue();
    }

    final com.obnotix.buding.common.service.UserService getBdUserService() {
        return (com.obnotix.buding.common.service.UserService) bdUserServiceLazy.getValue();
    }
}
