/*
 * Covers two home-screen flows: tasks are published and finished through the API as one user, then
 * the home screen is opened as another user and clicks are followed into the activities they
 * start. The helper open checks that each started intent targets the expected class and then
 * builds that activity for real. The helper shown returns the picture page the pager currently
 * displays, so assertions read the argument that page was given.
 */
package com.obnotix.buding.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obnotix.buding.R;
import com.obnotix.buding.common.PictureActivity;
import com.obnotix.buding.common.PictureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class RecentAndPictureTest extends HomeTestSupport {

    @Test
    public void finishedTasksEntryListsFinishedTasksInBothModes() throws Exception {
        loginAs("13900000001");
        // Two tasks are finished and a third is left open, so the finished list must show finished
        // tasks only and leave out the open one.
        String cloudTask = publish("cloud", "cloud done", 0, 0, "");
        String nearTask = publish("near", "near done", 30.001, 120.0, "");
        publish("cloud", "cloud open", 0, 0, "");
        finish(cloudTask, "13900000001", "13900000003");
        finish(nearTask, "13900000001", "13900000003");
        loginAs("13900000002");
        // The viewer stands 0.001 degrees of latitude south of the near task, so the near task
        // counts as nearby while the cloud tasks sit at 0,0.
        deviceAt(30.0, 120.0);
        AppCompatActivity host = host();
        HomeFragment home = openHome(host);

        page(home, CloudTaskFragment.class).requireView().findViewById(R.id.ll_finished_tasks).performClick();
        RecentFinishedTaskActivity cloud = open(RecentFinishedTaskActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(Collections.singletonList("cloud done"), titles(cloud.findViewById(R.id.rv_tasks)));

        page(home, NearTaskFragment.class).requireView().findViewById(R.id.ll_finished_tasks).performClick();
        // This resets only the static fields of LocationManager, so the permission granted by
        // deviceAt and the simulated GPS fix in the Android service stay in place for the new
        // activity.
        forgetLocation(); // the position is not known yet: the list waits for locating
        RecentFinishedTaskActivity near = open(RecentFinishedTaskActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals(Collections.singletonList("near done"), titles(near.findViewById(R.id.rv_tasks)));
    }

    @Test
    public void aTaskPictureOpensFullScreenAndSwipesToTheNext() throws Exception {
        loginAs("13900000001");
        // The images argument is pasted into a JSON array, so each URL carries its own escaped
        // quotes; the first URL has a thumbnail query suffix.
        publish("cloud", "pictures", 0, 0, "\"http://127.0.0.1:18080/a.jpg?x-oss-process=style/thumb\",\"http://127.0.0.1:18080/b.jpg\"");
        loginAs("13900000002");
        AppCompatActivity host = host();
        HomeFragment home = openHome(host);

        // Only one task exists, so row 0 of the cloud list is that task and its cover opens the
        // pictures.
        list(page(home, CloudTaskFragment.class), R.id.rv_cloud_task).getChildAt(0).findViewById(R.id.iv_cover).performClick();
        PictureActivity pictures = open(PictureActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager pager = pictures.findViewById(R.id.view_page);
        assertEquals(2, pager.getAdapter().getCount());
        // The full-screen page receives the first URL without its thumbnail query suffix.
        assertEquals("http://127.0.0.1:18080/a.jpg", shown(pictures).requireArguments().getString("ARG_PIC"));

        // A smooth scroll only settles after the main looper is idled, which is when the second
        // page becomes the shown one.
        pager.setCurrentItem(1, true);
        idle();
        assertEquals("http://127.0.0.1:18080/b.jpg", shown(pictures).requireArguments().getString("ARG_PIC"));

        // Tapping the full-screen image closes the picture activity.
        shown(pictures).requireView().findViewById(R.id.iv_image).performClick();
        assertTrue(pictures.isFinishing());
    }

    /**
     * A wrong target fails here with the expected and actual class names, before any activity is
     * built; the idle afterwards lets the started screen's loading finish before its views are
     * read.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The page the pager shows. */
    private static Fragment shown(PictureActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // ViewPager keeps neighbouring pages attached, so the user-visible hint is what marks
            // the current page.
            if (page instanceof PictureFragment && page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no picture shown");
    }
}
