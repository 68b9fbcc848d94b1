/*
 * Tests the profile and real-name screens as a user drives them. The avatar button asks for album
 * access, answerPermission plays the system's reply, and pickPicture hands the picker a file;
 * awaitMain then waits for the upload answer. Signature, industry and city are set through
 * dialogs, and choose picks one item from each column of the two-column options picker. Submitting
 * saves them, and results are checked against the user info the server returns through me. The
 * real-name screen is checked for its empty-field refusal and for a full submission with an
 * ID-card picture.
 */
package com.obnotix.buding.mine.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.gson.JsonObject;
import com.obnotix.buding.R;
import com.obnotix.buding.mine.MineBriefActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends MineTestSupport {

    /** Chooses the first and second column's items in the open options picker and confirms. */
    private static void choose(int first, int second) {
        // Takes the picker as the latest dialog, so choose must run right after the row that opens
        // it.
        Dialog picker = ShadowDialog.getLatestDialog();
        // ListViews come back in layout order, so index 0 is the first column and 1 the second;
        // each item's position doubles as its id.
        views(picker, ListView.class).get(0).performItemClick(null, first, first);
        views(picker, ListView.class).get(1).performItemClick(null, second, second);
        // The confirm button is found by its text, not by an id, and every button with that text
        // is clicked.
        for (Button button : views(picker, Button.class)) {
            if ("确定".contentEquals(button.getText())) button.performClick();
        }
    }

    @Test
    public void profileChangesAvatarSignatureIndustryAndCity() throws Exception {
        loginAs("13900000001");
        api("/api/v1/user/info/edit", "{\"userName\":\"阿明\"}");
        MineBriefActivity activity = Robolectric.buildActivity(MineBriefActivity.class).setup().get();
        idle();
        assertEquals("阿明", text(activity.getWindow().getDecorView(), R.id.tv_nickname));

        activity.findViewById(R.id.iv_camera).performClick();
        // Granting access lets the screen open the picker that pickPicture then answers.
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        pickPicture();
        // The upload finishes off the main thread; waiting for its posted result keeps the avatar
        // URL from being missing at submit.
        awaitMain();
        activity.findViewById(R.id.ll_signature).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(dialog).setText("天天向上");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        activity.findViewById(R.id.ll_industry).performClick();
        choose(1, 2);
        activity.findViewById(R.id.ll_city).performClick();
        choose(2, 1);
        // Items (2, 1) of the city picker give the city shown here, which is checked again in the
        // saved info below.
        assertEquals("深圳", text(activity.getWindow().getDecorView(), R.id.tv_city));
        activity.findViewById(R.id.btn_submit).performClick();
        idle();

        JsonObject me = me();
        assertEquals("天天向上", me.get("signature").getAsString());
        assertEquals("运营", me.get("industry").getAsString());
        assertEquals("深圳", me.get("cityName").getAsString());
        // Position was never set, so it is saved as an empty string.
        assertEquals("", me.get("position").getAsString());
        // The saved avatar is the uploaded picture's URL, not the local file.
        assertTrue(me.get("iconImage").getAsString().startsWith("http"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingAlbumAccessSaysWhyAndOpensNoPicker() {
        loginAs("13900000003");
        MineBriefActivity activity = Robolectric.buildActivity(MineBriefActivity.class).setup().get();
        activity.findViewById(R.id.iv_camera).performClick();
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("打开相册权限才能更换头像", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; each must lack a component, so no explicit screen such as
        // the picker was opened.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /** Answers the album access that the activity asked for, as the system's dialog would. */
    private static void answerPermission(MineBriefActivity activity, int result) {
        // Takes the last permission request the activity made; it must be for reading external
        // storage.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also applied to the application, so later permission checks by the
            // activity see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivers the reply as the system would, with one result for the single requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    @Test
    public void realNameIsStoredAndAnEmptyFieldIsRefused() throws Exception {
        loginAs("13900000002");
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // With every field empty, submitting is refused and the name error comes first.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("王小明");
        ((EditText) activity.findViewById(R.id.et_id_card_num)).setText("11010519491231002X");
        // The ID-card picture goes through the same picker and upload as the avatar.
        activity.findViewById(R.id.iv_id_card).performClick();
        pickPicture();
        awaitMain();
        activity.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", me().get("realName").getAsString());
        // The real name is stored and the user is marked as authenticated.
        assertTrue(me().get("realNameAuth").getAsBoolean());
    }
}
