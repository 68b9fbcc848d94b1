/*
 * Tests the settings area against what the server stores. The push switch writes userConfig.
 * Clearing the cache shows a toast, help starts the web page screen, and logging out clears the
 * session and starts the login screen. Feedback travels from settings to the help page to the
 * feedback screen and is read back from backend.reports(). The blacklist is filled through the API
 * and an IM login, then one entry is removed by long press and confirm. A phone change uses the
 * code backend.lastCode gives for the new number.
 */
package com.obnotix.buding.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.common.H5Activity;
import com.obnotix.buding.home.FeedbackActivity;
import com.obnotix.buding.login.LoginActivity;
import com.obnotix.buding.mine.BlacklistActivity;
import com.obnotix.buding.mine.ChangePhoneActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.SettingActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SettingsTest extends MineTestSupport {

    @Test
    public void settingsSwitchPushClearCacheOpenHelpAndLogOut() {
        loginAs("13900000011");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton push = activity.findViewById(R.id.sb_push);
        // Push starts on for a new user.
        assertTrue(push.isChecked());
        // Each flip is sent to the server and read back through me(), so after two flips push is
        // on again.
        push.toggle(false);
        idle();
        assertFalse(me().getAsJsonObject("userConfig").get("push").getAsBoolean());
        push.toggle(false);
        idle();
        assertTrue(me().getAsJsonObject("userConfig").get("push").getAsBoolean());

        activity.findViewById(R.id.tv_cache).performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_help).performClick();
        // Help starts the web page screen.
        assertEquals(H5Activity.class.getName(), started(activity));

        activity.findViewById(R.id.tv_exit_login).performClick();
        // Confirming the logout dialog clears the session and starts the login screen.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void feedbackFromTheHelpPageReachesTheServer() {
        String userId = loginAs("13900000012");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_help).performClick();
        // The help page is built from the intent settings started, so it gets the same extras.
        H5Activity help = Robolectric.buildActivity(H5Activity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The help page's top button leads to the feedback screen.
        help.findViewById(R.id.btn_top).performClick();
        Intent feedback = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        // The first stored report is this feedback, tagged with its kind, the user's id and the
        // text.
        Map<String, String> stored = backend.reports().get(0);
        assertEquals("feedback", stored.get("kind"));
        assertEquals(userId, stored.get("userId"));
        assertEquals("希望增加夜间模式", stored.get("content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blackListShowsBlockedUsersAndRemovesOne() {
        String first = loginAs("13900000021");
        String second = loginAs("13900000022");
        // The first two logins only create users to block; the third, logged in last, does the
        // blocking.
        loginAs("13900000023");
        api("/api/v1/user/black/add", "{\"userId\":\"" + first + "\"}");
        api("/api/v1/user/black/add", "{\"userId\":\"" + second + "\"}");
        // Logs the IM client in as this user before the blacklist screen opens.
        NIMClient.getService(AuthService.class).login(new LoginInfo("im-13900000023", "token"));

        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.rv_blacklist));
        // Long pressing row 0 asks to remove that entry; confirming removes it.
        row(root, R.id.rv_blacklist, 0).performLongClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(1, count(root, R.id.rv_blacklist));
        com.google.gson.JsonArray left = api("/api/v1/user/black", "{\"page\":1}").getAsJsonArray();
        assertEquals(1, left.size());
        // The first user remains, so row 0 held the second, later-blocked user.
        assertEquals(first, left.get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void changingThePhoneWithACodeMovesTheAccount() {
        loginAs("13900000031");
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000039");
        activity.findViewById(R.id.tv_get_code).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.lastCode("13900000039"));
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000039", me().get("mobile").getAsString());
        // The new number is stored both on the server and in the local session.
        assertEquals("13900000039", UserSession.INSTANCE.getPhone());
        assertTrue(activity.isFinishing());
    }
}
