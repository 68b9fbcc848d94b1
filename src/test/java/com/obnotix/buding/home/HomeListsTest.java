/*
 * Robolectric tests of the home screen's near and cloud lists against the local backend server.
 * One phone publishes tasks, a second logs in and opens HomeFragment in a host activity, and the
 * tests read titles from the RecyclerViews and drive SmartRefreshLayout's refresh and load-more.
 * They cover the location permission dialog, nearest-first order, pages of ten with load-more
 * appending, retrying a failed page, events placed among cloud tasks, and blacklisting. Each test
 * logs in again with loginAs before it acts, so every call is made by the intended user.
 */
package com.obnotix.buding.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.material.tabs.TabLayout;
import com.obnotix.buding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HomeListsTest extends HomeTestSupport {

    @Test
    public void nearTabOnAFirstRunAsksForLocationThenListsNearestFirst() throws Exception {
        loginAs("13900000001");
        // At latitude 30.0, one thousandth of a degree of latitude is about 111 m, which is the
        // distance asserted for "close" below.
        publish("near", "far", 30.1, 120.0, "");
        publish("near", "close", 30.001, 120.0, "");
        publish("near", "middle", 30.02, 120.0, "");
        // The cloud task must not appear in the near list.
        publish("cloud", "online", 0, 0, "");
        loginAs("13900000002");
        positionAt(30.0, 120.0);
        // With the rationale flag set, EasyPermissions shows its explanation dialog before asking,
        // and the next lines read that dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);

        AppCompatActivity host = host();
        HomeFragment home = openHome(host);
        ((TabLayout) home.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("补叮想要访问您的位置信息",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button makes the actual request; the test then grants it and sends the
        // result to the host as the system would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        NearTaskFragment near = page(home, NearTaskFragment.class);
        SmartRefreshLayout refresh = near.requireView().findViewById(R.id.refresh_layout);
        RecyclerView list = list(near, R.id.rv_near_task);
        // Ordered by distance from 30.0: 30.001 is about 111 m away, 30.02 about 2.2 km and 30.1
        // about 11 km.
        assertEquals(Arrays.asList("close", "middle", "far"), titles(list));
        assertEquals("111m  ·  路close", ((TextView) list.getChildAt(0).findViewById(R.id.tv_location_distance)).getText().toString());
        assertFalse(refresh.isRefreshing());

        // With only three tasks, a refresh and a load-more must both finish and add no duplicates.
        refresh.autoRefresh();
        idle();
        assertFalse(refresh.isRefreshing());
        refresh.autoLoadMore();
        idle();
        assertFalse(refresh.isLoading());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void nearListWithARecreatedViewAsksForAFailedPageAgainAndAddsItOnce() throws Exception {
        loginAs("13900000001");
        // Twelve tasks make a full first page of ten plus two more.
        publishNear(12);
        loginAs("13900000002");
        deviceAt(30.0, 120.0);
        AppCompatActivity host = host();
        HomeFragment home = openHome(host);
        // The list is read after the views are recreated, so the loading must still work with new
        // views.
        recreateViews(host, home);
        NearTaskFragment near = page(home, NearTaskFragment.class);
        SmartRefreshLayout refresh = near.requireView().findViewById(R.id.refresh_layout);
        assertEquals(10, list(near, R.id.rv_near_task).getAdapter().getItemCount());

        backend.reset(); // the stand-in no longer knows the session: the next page is refused
        refresh.autoLoadMore();
        idle();
        assertFalse(refresh.isLoading());
        // The refused page adds nothing and load-more stops.
        assertEquals(10, list(near, R.id.rv_near_task).getAdapter().getItemCount());

        loginAs("13900000001");
        publishNear(12);
        loginAs("13900000002");
        refresh.autoLoadMore();
        idle();
        // The retried page arrives once and the count reaches 12, not a doubled page.
        assertEquals(12, list(near, R.id.rv_near_task).getAdapter().getItemCount());
    }

    @Test
    public void cloudTabListsCloudTasksWithEventsBetween() throws Exception {
        loginAs("13900000001");
        for (int i = 1; i <= 5; i++) {
            publish("cloud", "task" + i, 0, 0, "");
        }
        // The event is published last but is expected between task2 and task1, so its place in the
        // list does not follow publish time.
        publish("event", "party", 0, 0, "");
        publish("near", "nearby", 30.0, 120.0, "");
        loginAs("13900000002");

        HomeFragment home = openHome(host());

        RecyclerView list = list(page(home, CloudTaskFragment.class), R.id.rv_cloud_task);
        // Newest cloud tasks come first, and the near task is left out.
        assertEquals(Arrays.asList("task5", "task4", "task3", "task2", "party", "task1"), titles(list));
        assertEquals("¥10", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsAndLoadMoreAppendsTheNextPage() throws Exception {
        loginAs("13900000001");
        for (int i = 1; i <= 12; i++) {
            publish("cloud", "task" + i, 0, 0, "");
        }
        loginAs("13900000002");
        AppCompatActivity host = host();
        HomeFragment home = openHome(host);
        recreateViews(host, home);
        CloudTaskFragment cloud = page(home, CloudTaskFragment.class);
        RecyclerView list = list(cloud, R.id.rv_cloud_task);
        SmartRefreshLayout refresh = cloud.requireView().findViewById(R.id.refresh_layout);
        // The first page holds ten of the twelve tasks.
        assertEquals(10, list.getAdapter().getItemCount());

        refresh.autoLoadMore();
        idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolling to the end binds the last row, so its title can be read from the attached
        // children.
        list.scrollToPosition(11);
        idle();
        assertEquals("task1", titles(list).get(list.getChildCount() - 1));
        assertFalse(refresh.isLoading());

        loginAs("13900000001");
        publish("cloud", "newest", 0, 0, "");
        loginAs("13900000002");
        // A refresh starts again from the first page: ten items, with the newest first.
        refresh.autoRefresh();
        idle();
        list.scrollToPosition(0);
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("newest", titles(list).get(0));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void blackListingATaskRemovesItForGood() throws Exception {
        loginAs("13900000001");
        publish("cloud", "spam", 0, 0, "");
        loginAs("13900000002");
        HomeFragment home = openHome(host());
        CloudTaskFragment cloud = page(home, CloudTaskFragment.class);
        RecyclerView list = list(cloud, R.id.rv_cloud_task);

        // The more icon opens a popup; its blacklist entry asks for confirmation in a
        // MaterialDialog.
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_black).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();

        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // The row is removed at once, and the refresh below shows the server does not return it
        // either.
        assertEquals(0, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) cloud.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void publishNear(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            // Each task lies a thousandth of a degree further north, so task1 is the nearest.
            publish("near", "task" + i, 30.0 + i * 0.001, 120.0, "");
        }
    }

    /** The home screen's views are destroyed and made again, as when it comes back from the back stack. */
    private static void recreateViews(AppCompatActivity host, HomeFragment home) {
        // commitNow detaches and re-attaches synchronously, so the view is destroyed and rebuilt
        // before idle runs the new loads.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
    }
}
