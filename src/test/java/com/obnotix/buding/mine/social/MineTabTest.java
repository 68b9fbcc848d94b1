/*
 * Opens MainActivity, waits until its update-check progress dialog is gone, switches the bottom
 * navigation to the Mine tab, and checks what that tab shows and where its entries lead.
 * openMineTab sets the main field, which started(main) reads afterwards, so openMineTab must run
 * before any entry is clicked. Likes and moments are created through the api helper before the tab
 * opens. The assertions compare the tab's text with the records the server returns.
 */
package com.obnotix.buding.mine.social;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnotix.buding.R;
import com.obnotix.buding.main.MainActivity;
import com.obnotix.buding.mine.MineBriefActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.MyLikesActivity;
import com.obnotix.buding.mine.MyTasksActivity;
import com.obnotix.buding.mine.PublishMomentActivity;
import com.obnotix.buding.mine.SettingActivity;
import com.obnotix.buding.mine.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MineTabTest extends MineTestSupport {
    /**
     * Set by openMineTab. The entry-click loop checks started activities against it.
     */
    private MainActivity main;

    /** The main screen (once its update check has answered) on its Mine tab; returns the tab's view. */
    private View openMineTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 50 times, 100 ms apart, so about 5 seconds at most. It stops as soon as the
        // latest dialog is null, hidden, or not a ProgressDialog. If that never happens, the tab
        // is opened anyway.
        for (int i = 0; i < 50; i++) {
            idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest == null || !latest.isShowing() || !(latest instanceof ProgressDialog)) break;
            Thread.sleep(100);
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        idle();
        // The Mine tab's fragment is whatever sits in R.id.contents after the switch.
        return main.getSupportFragmentManager().findFragmentById(R.id.contents).getView();
    }

    @Test
    public void showsTheOverviewMarksNewLikesReadAndOpensEachScreen() throws Exception {
        String me = user("13900000001", "小红");
        user("13900000002", "小蓝");
        // This like is sent while 小蓝, the user created last, is current, so it is 小蓝 liking 小红.
        // loginAs then makes 小红 current again before the tab opens.
        api("/api/v1/user/like", "{\"userId\":\"" + me + "\"}");
        loginAs("13900000001");

        View tab = openMineTab();
        assertEquals("小红", text(tab, R.id.tv_name));
        assertEquals("小红的签名", text(tab, R.id.tv_desc));
        assertEquals("1", text(tab, R.id.tv_praised_count));
        // "+1" is the unread like. Opening the tab marks it read, so the server's
        // new_user_like_count is already 0.
        assertEquals("+1", text(tab, R.id.tv_new_praised_count));
        assertEquals(0, overview(me).get("new_user_like_count").getAsInt());

        // entries and screens are parallel arrays: a click on entries[i] must start screens[i].
        // Both must keep the same order and length.
        int[] entries = {R.id.ll_wallet, R.id.btn_setting, R.id.ll_praise_count, R.id.ll_my_tasks, R.id.btn_edit, R.id.iv_add_moment};
        Class<?>[] screens = {WalletActivity.class, SettingActivity.class, MyLikesActivity.class, MyTasksActivity.class,
                MineBriefActivity.class, PublishMomentActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void likingAnOwnMomentCountsUpAndTappingAgainCountsDown() throws Exception {
        String me = user("13900000001", "小红");
        // A moment without images, posted by 小红, the only user in this test.
        api("/api/v1/user/moment/add", "{\"content\":\"今天\",\"images\":[]}");

        View tab = openMineTab();
        row(tab, R.id.rv_moments, 0).findViewById(R.id.tv_like).performClick();
        idle();
        // The label carries the like count and changes wording once liked. The second tap takes
        // back both the wording and the server's likeCount.
        assertEquals("已赞 1", text(row(tab, R.id.rv_moments, 0), R.id.tv_like));
        assertEquals(1, moments(me).get("likeCount").getAsInt());

        row(tab, R.id.rv_moments, 0).findViewById(R.id.tv_like).performClick();
        idle();
        assertEquals("赞 0", text(row(tab, R.id.rv_moments, 0), R.id.tv_like));
        assertEquals(0, moments(me).get("likeCount").getAsInt());
    }

    /**
     * Returns the first item of page 1 of that user's moments. The test posts only one moment, so
     * get(0) is that moment.
     */
    private static com.google.gson.JsonObject moments(String userId) {
        return api("/api/v1/user/moment", "{\"userId\":\"" + userId + "\",\"page\":1}").getAsJsonArray().get(0).getAsJsonObject();
    }
}
