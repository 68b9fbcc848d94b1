/*
 * Drives the moment and brand screens with Robolectric and checks what they show and store.
 * postWithPicture fills and submits the form on either PublishMomentActivity or AddBrandActivity,
 * since both use the same rv_pics, et_content and btn_submit views. The tests then check the
 * toast, the brand page's list, or the moment list read back through the api helper. Each test
 * first creates a user, and the screens and api calls that follow act for that user. A post
 * without a picture is refused, and nothing is stored.
 */
package com.obnotix.buding.mine.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnotix.buding.R;
import com.obnotix.buding.mine.AddBrandActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.PersonalBrandActivity;
import com.obnotix.buding.mine.PublishMomentActivity;
import com.obnotix.buding.publish.ChooseLocationDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class BrandAndMomentTest extends MineTestSupport {

    /** Picks one picture in the screen's grid (its add cell, then the gallery's answer), writes the text, submits. */
    private static void postWithPicture(Activity screen, String text) throws Exception {
        // Row 0 of rv_pics is the add cell. Tapping it must come before pickPicture, which
        // supplies the result to the picker that the tap opened.
        row(screen.getWindow().getDecorView(), R.id.rv_pics, 0).findViewById(R.id.iv_pic).performClick();
        pickPicture();
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.btn_submit).performClick();
        // Waiting here is what lets callers assert on the toast, or on the activity's state, right
        // after this returns.
        awaitMain();
    }

    @Test
    public void aMomentWithTextAndPictureShowsOnTheBrandPage() throws Exception {
        user("13900000001", "小红");
        // The permission is granted before the screen opens, so the picture tap in postWithPicture
        // finds the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        postWithPicture(publish, "新开张");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The controller is kept, not just the activity, because the second half of the test
        // pauses and resumes this same screen.
        ActivityController<PersonalBrandActivity> controller = Robolectric.buildActivity(PersonalBrandActivity.class).setup();
        PersonalBrandActivity brand = controller.get();
        idle();
        // Row 0 is the moment just posted, the only one this user has at this point.
        View moment = row(brand.getWindow().getDecorView(), R.id.rv_brands, 0);
        assertEquals("新开张", text(moment, R.id.tv_content));
        // One picture was picked, so ll_pics holds exactly one child.
        assertEquals(1, ((LinearLayout) moment.findViewById(R.id.ll_pics)).getChildCount());

        ((SmartRefreshLayout) brand.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        // The second moment is added straight through the API, bypassing the screen. Only a reload
        // of the already open page can bring it into view.
        api("/api/v1/user/moment/add", "{\"content\":\"第二条\",\"images\":[]}");
        // Pausing and resuming the same activity is what makes the list load again. The newer
        // moment then sits in row 0.
        controller.pause().resume();
        idle();
        assertEquals("第二条", text(row(brand.getWindow().getDecorView(), R.id.rv_brands, 0), R.id.tv_content));
    }

    @Test
    public void grantingLocationOpensTheLocationChooser() {
        user("13900000001", "小红");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        // Tapping the location field makes the screen request a permission. The test reads back
        // exactly what was requested instead of naming it.
        publish.findViewById(R.id.tv_location).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(publish).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer a permission request by itself, so the result callback is
        // invoked by hand. The permission is granted first, so any check made from the callback
        // agrees with the result.
        publish.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The chooser is expected under the fragment tag "dialog", the same tag PublishTest looks
        // it up by.
        assertTrue(publish.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ChooseLocationDialogFragment);
    }

    @Test
    public void aMomentWithoutPictureIsNotSent() {
        user("13900000001", "小红");
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("只有字");
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        // An empty first page of the moment list confirms that the refused post was not stored.
        assertEquals(0, api("/api/v1/user/moment", "{\"page\":1}").getAsJsonArray().size());
    }

    @Test
    public void aBrandIsAdded() throws Exception {
        user("13900000001", "小红");
        AddBrandActivity add = Robolectric.buildActivity(AddBrandActivity.class).setup().get();
        postWithPicture(add, "手工店");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful brand post closes AddBrandActivity.
        assertTrue(add.isFinishing());
        // The brand is stored as a moment: its text comes back as the content of the first item in
        // the moment list.
        assertEquals("手工店", api("/api/v1/user/moment", "{\"page\":1}").getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }
}
