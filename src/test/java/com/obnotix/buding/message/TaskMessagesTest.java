/*
 * Exercises the task-message list. messagesForPublisher has the second user ask questions on a
 * task the first user published, so each question becomes a message for the publisher, who is then
 * logged in again. Tests read the list's RecyclerView, which contentAt lays out by hand so rows
 * exist. They compare it with what the server returns through serverMessages. The asserted counts
 * show newest first with pages of ten, and cover paging, refresh, marking read, confirmed delete
 * and the empty text.
 */
package com.obnotix.buding.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.main.MainActivity;
import com.obnotix.buding.message.model.TaskMessageResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class TaskMessagesTest extends AppTest {
    /**
     * Task the questions were asked on, kept so a later question can be added to the same task.
     */
    private String taskId;

    /** A publishes a task; B asks q1..q`count` on it, each a task message for A. A is logged in after. */
    private void messagesForPublisher(int count) {
        loginAs("13800000001");
        String[] questions = new String[count];
        // Questions are named q1 to q<count>; a count of 12 gives q1..q12, so the newest is q12.
        for (int i = 0; i < count; i++) questions[i] = "q" + (i + 1);
        taskId = askOnNewTask("13800000002", questions);
        // The publisher logs in again so the list requests that follow are made as the messages'
        // recipient.
        loginAs("13800000001");
    }

    /**
     * Reads page 1 of the logged-in user's task messages straight from the service, not the
     * screen, to check server-side state.
     */
    private static List<TaskMessageResp.MessageBean> serverMessages() {
        PageReq req = new PageReq();
        req.setPage(1);
        return CommonUtils.createService(UserService.class).getTaskMessages(req).blockingFirst().getMessage();
    }

    private static TaskMessagesActivity open() {
        TaskMessagesActivity activity = Robolectric.buildActivity(TaskMessagesActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String contentAt(TaskMessagesActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_msgs);
        // Measures and lays out the list on a 1080 by 10000 area so rows are bound as child views
        // before getChildAt reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void messageTabLeadsToTheListWhichPagesAndRefreshes() {
        messagesForPublisher(12);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_message);
        idle();
        assertTrue(MsgHelper.INSTANCE.isLogin());
        main.findViewById(R.id.ll_task_msg).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskMessagesActivity.class.getName(), started.getComponent().getClassName());

        TaskMessagesActivity activity = Robolectric.buildActivity(TaskMessagesActivity.class, started).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_msgs);
        // Twelve messages with ten per page: the first page shows ten, and row 0 is the newest,
        // ending with q12.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(contentAt(activity, 0).endsWith("q12"));

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        idle();
        // Loading more brings the remaining two, 10 + 2 = 12.
        assertEquals(12, list.getAdapter().getItemCount());

        loginAs("13800000002");
        ask(taskId, "q13");
        loginAs("13800000001");
        refresh.autoRefresh();
        idle();
        // Refresh goes back to page 1: thirteen messages exist now, but the list shows ten again,
        // led by the new q13.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(contentAt(activity, 0).endsWith("q13"));
    }

    @Test
    public void tapMarksReadAndDeleteAsksFirst() {
        messagesForPublisher(2);
        TaskMessagesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_msgs);
        // Lays the list out first so child 0 exists before it is clicked.
        contentAt(activity, 0);
        list.getChildAt(0).performClick();
        idle();
        // Clicking a row marks only that message read on the server; the second stays unread.
        assertTrue(serverMessages().get(0).isRead());
        assertFalse(serverMessages().get(1).isRead());

        String first = serverMessages().get(0).getMessageId();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Opening the dialog deletes nothing; only its positive button does.
        assertEquals(2, serverMessages().size());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(1, serverMessages().size());
        // The remaining message has a different id, so the deleted row was the first one.
        assertFalse(first.equals(serverMessages().get(0).getMessageId()));
        assertEquals(1, list.getAdapter().getItemCount());

        // Deletes the last message through the API, not the screen, so only a refresh can show the
        // empty state.
        api("/api/v1/user/message/del", "{\"messageId\":\"" + serverMessages().get(0).getMessageId() + "\"}");
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void noMessagesShowsTheEmptyText() {
        // A user who has no messages at all.
        loginAs("13800000003");
        TaskMessagesActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_msgs)).getAdapter().getItemCount());
    }
}
