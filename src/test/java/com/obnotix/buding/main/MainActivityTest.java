/*
 * Tests MainActivity for a logged-in user who has a name: tab switching, the first-run guide, the
 * push id upload and unread badge, the update offer and download, exit on a second back press, and
 * opening a task from a push notification. open builds the activity and polls until the update
 * check's progress dialog is no longer showing, so each test starts after that check has answered.
 * tab reaches the item view for a bottom-navigation position, and the badge shows up as an extra
 * child in that view.
 */
package com.obnotix.buding.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.HomeFragment;
import com.obnotix.buding.home.TaskDetailActivity;
import com.obnotix.buding.login.model.EditUserInfoReq;
import com.obnotix.buding.message.MessageFragment;
import com.obnotix.buding.mine.MineFragment;

import org.junit.Test;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
public class MainActivityTest extends AppTest {

    /** A logged-in user with a name (the main screen sends a nameless one back to the profile). */
    private static String user(String phone, String name) {
        // loginAs returns the user's id, which the push test uses to look up the stored push id.
        String id = loginAs(phone);
        EditUserInfoReq req = new EditUserInfoReq();
        req.setUserName(name);
        // Blocking on the save makes sure the name is stored before the main screen checks for it.
        CommonUtils.createService(UserService.class).editUserInfo(req).blockingFirst();
        return id;
    }

    /** Opens the main screen and waits for the update check to answer (its progress dialog closes). */
    private static MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 50 rounds of idling plus a 100 ms sleep; the loop stops once the latest dialog is
        // missing, closed or not a progress dialog, such as the update offer.
        for (int i = 0; i < 50; i++) {
            idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest == null || !latest.isShowing() || !(latest instanceof ProgressDialog)) break;
            Thread.sleep(100);
        }
        idle();
        return activity;
    }

    private static ViewGroup tab(MainActivity activity, int position) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The first child of BottomNavigationView is its menu view, whose children are the tab
        // item views in order.
        return (ViewGroup) ((ViewGroup) navigation.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void tabsSwitchBetweenHomeMessageAndMine() throws Exception {
        user("13700000001", "小明");
        MainActivity activity = open();
        // Tab 2 serves as the baseline child count; if tab 1 had a badge it would have one more
        // child.
        assertEquals(tab(activity, 2).getChildCount(), tab(activity, 1).getChildCount()); // nothing unread: no badge
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents) instanceof HomeFragment);
        tab(activity, 1).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents) instanceof MessageFragment);
        tab(activity, 2).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents) instanceof MineFragment);
        tab(activity, 0).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents) instanceof HomeFragment);
    }

    @Test
    public void guideStepsThroughItsThreeImagesOnTheFirstRunOnly() throws Exception {
        user("13700000001", "小明");
        MainActivity activity = open();
        // The guide layer shows on the first run, and each tap advances it: the cloud image, then
        // the publish image, then the layer is hidden.
        View layer = activity.findViewById(R.id.rl_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());
        layer.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_cloud).getVisibility());
        layer.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_publish).getVisibility());
        layer.performClick();
        assertEquals(View.GONE, layer.getVisibility());
        // A fresh main screen skips the guide, so having seen it is remembered beyond the first
        // activity instance.
        assertEquals(View.GONE, open().findViewById(R.id.rl_layer).getVisibility());
    }

    @Test
    public void startSendsThePushIdAndBadgesUnreadTaskMessages() throws Exception {
        String publisher = user("13700000001", "发布人");
        askOnNewTask("13700000002", "几点？"); // a task message for the publisher
        // Switches the session back to the publisher before the main screen opens, so the unread
        // message belongs to the logged-in user.
        loginAs("13700000001");

        MainActivity activity = open();
        Context context = RuntimeEnvironment.getApplication();
        // On start the screen sends the JPush registration id, which the backend stores against
        // the publisher's id.
        assertEquals(JPushInterface.getRegistrationID(context), backend.pushId(publisher));
        // One extra child on tab 1 compared with tab 2 is the unread badge.
        assertEquals(tab(activity, 2).getChildCount() + 1, tab(activity, 1).getChildCount());
    }

    @Test
    public void updateCheckOffersANewerVersionWhichDownloadsToTheInstallerAndStaysQuietForTheSame() throws Exception {
        user("13700000001", "小明");
        open();
        // With the default version there is no offer, and the latest dialog is the progress dialog
        // that has already closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The backend now advertises a newer version, which the next update check must offer.
        backend.setLatestVersion("1.3.0");
        MainActivity activity = open();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing() && !(offer instanceof ProgressDialog));
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("版本 1.3.0"));

        // Accepting the offer starts the download; the intent to view the finished file is started
        // once the download completes.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = new Intent(); // other screens asked for first (the near tab's location permission) are passed over
        // Polls up to 50 times, 100 ms apart, keeping only an intent whose action is VIEW.
        for (int i = 0; i < 50 && !Intent.ACTION_VIEW.equals(install.getAction()); i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                install = next;
            } else {
                Thread.sleep(100);
                idle();
            }
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is saved in external storage under a name that includes the offered version.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "buding-1.3.0.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void backWarnsOnceAndExitsOnASecondPressWithinThreeSeconds() throws Exception {
        user("13700000001", "小明");
        MainActivity activity = open();
        // The first back press only shows a warning toast.
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // Letting three seconds pass ends the window, and resetting the toasts lets the next
        // assertion see a fresh warning.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowToast.reset();
        activity.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // A second press within the new window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedTaskNotificationOpensThatTask() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the package routes the broadcast to the app's own receiver, and the JSON extra
        // carries the task id and type.
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"task_id\":\"42\",\"task_type\":\"cloud\"}"));
        idle();
        // The task screen is started from the application context rather than from an activity, so
        // it is read from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("KEY_TASK_ID"));
    }
}
