/*
 * Drives PublishActivity end to end. open starts it through the Companion's startNear or
 * startCloud from a plain FragmentActivity, then builds the screen from the started intent. The
 * form is filled, and submit waits until the activity finishes. The tests then read the task lists
 * back through TaskService to check the stored title, price, images and address. Near tasks take
 * their place from ChooseLocationDialogFragment, which chooseLocation opens. rows and firstRow
 * read its list after laying it out by hand, so the row views exist.
 */
package com.obnotix.buding.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.HomeTestSupport;
import com.obnotix.buding.home.model.CloudTaskListReq;
import com.obnotix.buding.home.model.NearTaskListReq;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.publish.model.PublishTaskReq;
import com.qingmei2.rximagepicker.core.RxImagePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class PublishTest extends HomeTestSupport {

    /** Opens the publish screen the way the home tab's button does. */
    private static PublishActivity open(boolean near) {
        // A bare host activity, used only to capture the intent the start helpers fire.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (near) {
            PublishActivity.Companion.startNear(home);
        } else {
            PublishActivity.Companion.startCloud(home);
        }
        // The screen is built from the intent the helper started, so that intent's extras decide
        // whether the form is for a near or a cloud task.
        return Robolectric.buildActivity(PublishActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens the location dialog from a near task's form; returns its view. */
    private static View chooseLocation(PublishActivity activity) {
        activity.findViewById(R.id.tv_location).performClick();
        idle();
        // The chooser is shown under the fragment tag "dialog".
        return ((ChooseLocationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    /** The dialog's list, laid out, with the text of its first row. */
    private static RecyclerView rows(View dialog) {
        RecyclerView rows = dialog.findViewById(R.id.list);
        // A RecyclerView creates its row views only during layout. Measuring and laying it out by
        // hand gives getChildAt(0) a row to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private static String firstRow(View dialog) {
        return ((TextView) rows(dialog).getChildAt(0).findViewById(R.id.tv_text)).getText().toString();
    }

    /** Taps submit and waits for the upload (on its own thread) and the publish to answer. */
    private static void submit(PublishActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_submit).performClick();
        // Polls up to 200 rounds of 25 ms, about 5 seconds, running main-looper work each round.
        // It stops once the activity is finishing. On timeout it returns without a signal, and the
        // assertions that follow fail.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void cloudTaskWithAPictureGoesOnTopOfTheCloudList() throws Exception {
        loginAs("13900000001");
        PublishTaskReq older = new PublishTaskReq();
        older.setTaskType("cloud");
        older.setTitle("早先的任务");
        older.setPrice(10);
        // An older task is published straight through the service, so the new one has to land
        // above it on the list.
        CommonUtils.createService(TaskService.class).publishTask(older).blockingFirst();
        PublishActivity activity = open(false);
        // Submitting the still-empty form stops at the title check.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pics = activity.findViewById(R.id.rv_pics);
        pics.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // onPicked hands the picker its result, as if the user had chosen this one file after the
        // tap on the add cell.
        RxImagePicker.onPicked(Collections.singletonList(Uri.fromFile(picture)));
        type(activity.getWindow().getDecorView(), R.id.et_title, "帮我设计一个标志");
        type(activity.getWindow().getDecorView(), R.id.et_content, "简洁一点");
        type(activity.getWindow().getDecorView(), R.id.et_price, "50");
        submit(activity);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        CloudTaskListReq req = new CloudTaskListReq();
        req.setPage(1);
        // Takes the top item of page 1 of the cloud list. The list is newest first, so the new
        // task must sit above 早先的任务.
        TaskResp top = CommonUtils.createService(TaskService.class).getCloudTaskList(req).blockingFirst().getTask().get(0);
        assertEquals("帮我设计一个标志", top.getTitle());
        assertEquals(50, top.getPrice());
        // The one picked picture becomes the task's one image.
        assertEquals(1, top.getTaskImages().size());
    }

    @Test
    public void nearTaskAtASearchedPlaceGoesIntoTheNearList() throws Exception {
        loginAs("13900000002");
        // Location permission is granted before the screen opens, so the tap on tv_location can go
        // on to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishActivity activity = open(true);
        View dialog = chooseLocation(activity);
        dialog.findViewById(R.id.btn_search).performClick();
        // Searching with no keyword is refused with a toast.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.et_search, "外滩");
        dialog.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals("外滩", firstRow(dialog));
        // Selecting the first result and then confirming writes that place's name into
        // tv_location.
        rows(dialog).getChildAt(0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("外滩", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        type(activity.getWindow().getDecorView(), R.id.et_title, "帮我排队买票");
        type(activity.getWindow().getDecorView(), R.id.et_price, "20");
        submit(activity);

        List<TaskResp> near = CommonUtils.createService(TaskService.class)
                .getNearTaskList(new NearTaskListReq(1, 31.2402, 121.4903)).blockingFirst().getTask();
        assertEquals("帮我排队买票", near.get(0).getTitle());
        // The stored address is the name of the place chosen in the dialog.
        assertEquals("外滩", near.get(0).getAddress());
        // The distance check holds only if the task was stored at the searched place's position
        // rather than somewhere else.
        assertTrue(near.get(0).getDistance() < 10);
    }

    @Test
    public void theMapCentreAtTheDevicePositionListsThePlacesAroundIt() {
        loginAs("13900000003");
        // deviceAt must run before chooseLocation, so the map opens centred on this position and
        // lists the places around it.
        deviceAt(31.2318, 121.4727);

        View dialog = chooseLocation(open(true));
        idle();
        assertEquals("人民广场", firstRow(dialog));
    }
}
