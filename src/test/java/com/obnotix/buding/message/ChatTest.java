package com.obnotix.buding.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.main.MainActivity;
import com.obnotix.buding.mine.PersonalActivity;
import com.obnotix.buding.mine.model.FanResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ChatTest extends AppTest {
    private String other;
    private PersonalActivity page;

    /** B exists; A logs in, opens the Message tab (IM login) and then B's page. */
    private void openOthersPageAfterMessageTab() {
        other = loginAs("13800000002");
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_message);
        idle();
        page = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("KEY_USER_ID", other)).setup().get();
        idle();
    }

    /** The IM service's profile of an account: its extension holds the app's user id (bdUserId). */
    private static void imProfile(final String account, final String bdUserId) {
        SDKOptions options = new SDKOptions();
        options.userInfoProvider = acc -> !acc.equals(account) ? null : new NimUserInfo() {
            public String getExtension() { return bdUserId; }
            public String getAccount() { return account; }
            public String getName() { return ""; }
            public String getAvatar() { return ""; }
        };
        NIMClient.init(null, null, options);
    }

    /** Taps the chat's block button for the session and confirms. */
    private void blockFromChat(String sessionId) {
        NimUIKit.getCommonP2PSessionCustomization().buttons.get(0).onClick(page, null, sessionId);
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        idle();
    }

    private static List<FanResp> serverBlackList() {
        PageReq req = new PageReq();
        req.setPage(1);
        return CommonUtils.createService(UserService.class).getBlackList(req).blockingFirst();
    }

    @Test
    public void chatFromUsersPageStartsSessionWithTheirImAccount() {
        openOthersPageAfterMessageTab();
        assertTrue(MsgHelper.INSTANCE.isLogin());
        page.findViewById(R.id.iv_chat_user).performClick();
        List<String> sessions = NimUIKit.getStartedP2PSessions();
        assertEquals(CommonUtils.md5(other), sessions.get(sessions.size() - 1));
    }

    @Test
    public void blockFromChatAddsToBothBlackLists() {
        openOthersPageAfterMessageTab();
        String accId = CommonUtils.md5(other);
        imProfile(accId, other);
        blockFromChat(accId);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(accId));
        assertEquals(other, serverBlackList().get(0).getUserId());
    }

    @Test
    public void serverFailureRollsTheImBlockBack() {
        openOthersPageAfterMessageTab();
        String accId = CommonUtils.md5(other);
        imProfile(accId, "no-such-user");
        blockFromChat(accId);
        assertEquals("拉黑失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(accId));
        assertTrue(serverBlackList().isEmpty());
    }
}
