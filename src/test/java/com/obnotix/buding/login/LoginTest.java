/*
 * Drives LoginActivity end to end: the phone-and-code login, the first profile screen with avatar
 * upload, WeChat sign-in with phone binding, code resend, validation toasts and the agreement
 * link. The helpers type by setting text directly and click and then idle, so that network answers
 * and fragment swaps are applied before the next assertion. shown reads the fragment in the
 * container, nextScreen reads the class of the next started activity or null, and me fetches the
 * current user from UserService. Opening with START_FRAGMENT set to 2 starts on the profile screen
 * that holds the nickname field.
 */
package com.obnotix.buding.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.common.H5Activity;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.main.MainActivity;
import com.obnotix.buding.oss.OssUploader;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class LoginTest extends AppTest {
    private static final String PHONE = "13900000001";

    @After
    public void signOutOfWechat() {
        // Clears the WeChat test account after every test so the WeChat sign-in test does not leak
        // into the others.
        ShareSDK.setTestAccount(Wechat.NAME, null, null, null, null);
    }

    private static LoginActivity open(Intent intent) {
        // A null intent makes Robolectric build a default launch intent, which opens the phone
        // screen.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Phone screen: number, agreement ticked, "get code"; then the code the stand-in sent. */
    private void enterPhoneAndCode(LoginActivity activity, String phone) {
        type(activity, R.id.et_phone, phone);
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        click(activity, R.id.btn_code);
        assertTrue(shown(activity) instanceof InputCodeFragment);
        // backend.lastCode returns the code most recently sent to that phone, so the login
        // succeeds with the real code.
        type(activity, R.id.verification_code_input, backend.lastCode(phone));
        click(activity, R.id.btn_next);
    }

    private static String nextScreen(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, which lets the upload loop poll without failing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void newPhoneLogsInWithTheSentCodeFillsProfileAndNextTimeGoesStraightToMain() {
        LoginActivity activity = open(null);
        enterPhoneAndCode(activity, PHONE);
        // A phone logging in for the first time is sent to the profile screen.
        assertTrue(shown(activity) instanceof InputBriefFragment);
        type(activity, R.id.et_nickname, "小明");
        activity.findViewById(R.id.rb_male).performClick();
        click(activity, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals("小明", me().getUserName());

        // The same phone logging in a second time skips the profile screen and goes straight to
        // the main screen.
        LoginActivity again = open(null);
        enterPhoneAndCode(again, PHONE);
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void firstProfileUploadsThePickedAvatarAndSavesTheSex() throws Exception {
        loginAs(PHONE);
        OssUploader.INSTANCE.init(); // as the code screen does on login: this session's upload credentials
        LoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("START_FRAGMENT", 2));
        pickAvatar(activity);
        type(activity, R.id.et_nickname, "小红");
        activity.findViewById(R.id.rb_female).performClick();
        // The loop makes up to 50 rounds, each a 100 ms sleep and a click; it stops as soon as the
        // main screen has been started, which bounds the wait at about five seconds.
        for (int i = 0; i < 50 && !MainActivity.class.getName().equals(nextScreen(activity)); i++) {
            Thread.sleep(100);
            click(activity, R.id.btn_next); // "still uploading" until the upload has answered
        }
        UserInfoVO me = me();
        assertEquals("小红", me.getUserName());
        // The stored icon keeps the extension of the picked file, which is named avatar.png.
        assertTrue(me.getIconImage().endsWith(".png"));
        assertFalse(me.isMale());
    }

    private static void pickAvatar(LoginActivity activity) throws Exception {
        // Tapping the camera icon goes through a permission check, so CAMERA is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, R.id.iv_camera);
        Intent pickerIntent = shadowOf(activity).getNextStartedActivity();
        // The picker screen starts a further activity of its own, and its result is faked with a
        // file URI pointing at a small file in the cache directory.
        WechatImagePickerActivity picker = Robolectric.buildActivity(WechatImagePickerActivity.class, pickerIntent).setup().get();
        File image = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void leavingWhileTheAvatarUploadsIsNoCrash() throws Exception {
        // The test has no assertions; it passes as long as nothing throws while the upload answers
        // a destroyed screen.
        loginAs(PHONE);
        OssUploader.INSTANCE.init();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("START_FRAGMENT", 2)).setup();
        pickAvatar(screen.get());
        idle();
        // The screen is destroyed while the upload is still pending; the sleep and the following
        // idle run the upload's callbacks after it is gone.
        screen.pause().stop().destroy();
        Thread.sleep(1000); // the upload answers after the screen is gone
        idle();
    }

    @Test
    public void resendAfterTheCountdownAsksForANewCode() {
        LoginActivity activity = open(null);
        type(activity, R.id.et_phone, PHONE);
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        click(activity, R.id.btn_code);
        String first = backend.lastCode(PHONE);
        // Advancing the main looper by 61 seconds runs out the resend countdown, so the resend
        // control becomes active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(activity, R.id.tv_resend);
        assertNotEquals(first, backend.lastCode(PHONE));
    }

    @Test
    public void eachCheckShowsItsOwnMessage() {
        LoginActivity activity = open(null);
        // No phone number has been entered yet, so this click hits the empty-number check first.
        click(activity, R.id.btn_code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, PHONE);
        click(activity, R.id.btn_code);
        // With a number but an unticked agreement, the agreement check fires next.
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        click(activity, R.id.btn_code);
        // Picks a code that is sure to be wrong: if the sent code is 000000, 111111 is typed, and
        // otherwise 000000.
        type(activity, R.id.verification_code_input, "000000".equals(backend.lastCode(PHONE)) ? "111111" : "000000");
        click(activity, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the user on the code screen.
        assertTrue(shown(activity) instanceof InputCodeFragment);

        loginAs("13900000002");
        // A second user, already logged in, opens the profile screen directly to test the nickname
        // checks.
        LoginActivity brief = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("START_FRAGMENT", 2));
        // A one-character nickname fails the length check.
        type(brief, R.id.et_nickname, "明");
        click(brief, R.id.btn_next);
        assertEquals("昵称只能输入2-10个字", ShadowToast.getTextOfLatestToast());
        // The escaped surrogate pair is a single emoji, which the nickname check rejects.
        type(brief, R.id.et_nickname, "小明\uD83D\uDE00");
        click(brief, R.id.btn_next);
        assertEquals("昵称不能含有表情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatSignInBindsAPhoneThenLogsIn() {
        // The WeChat test account's display name is expected to become the user's name after
        // binding.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-1", "微信小王", "", "m");
        LoginActivity activity = open(null);
        click(activity, R.id.iv_wechat);
        // WeChat sign-in leads to the bind-phone screen, and the agreement box is not ticked on
        // this path.
        assertTrue(shown(activity) instanceof BindPhoneFragment);
        type(activity, R.id.et_phone, PHONE);
        click(activity, R.id.btn_code);
        type(activity, R.id.verification_code_input, backend.lastCode(PHONE));
        click(activity, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals(PHONE, me().getMobile());
        assertEquals("微信小王", me().getUserName());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity activity = open(null);
        TextView protocol = activity.findViewById(R.id.tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // Clicks the first clickable span in the agreement text, which starts H5Activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        // The check is that the page's WebView actually loaded the agreement page, not just that
        // H5Activity was started.
        assertEquals("http://www.vendor.example/app-pages/agreementRules.html",
                shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static UserInfoVO me() {
        // Asks for the logged-in user's info with an empty request and blocks on the first
        // emission, so results are read synchronously on the test thread.
        return CommonUtils.createService(UserService.class).getUserInfo(new UserInfoVO()).blockingFirst();
    }
}
