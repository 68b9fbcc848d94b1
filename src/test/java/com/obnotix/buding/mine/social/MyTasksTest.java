/*
 * Checks the two lists in MyTasksActivity: the tasks the current user published, paged ten at a
 * time, and the tasks the user applied to. A row in the applied list opens TaskDetailActivity with
 * the task id. task() creates a cloud task priced 10 for whichever user is current, so the order
 * of the user() and task() calls decides who owns each task.
 */
package com.obnotix.buding.mine.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obnotix.buding.R;
import com.obnotix.buding.home.TaskDetailActivity;
import com.obnotix.buding.mine.MineTestSupport;
import com.obnotix.buding.mine.MyApplyTasksFragment;
import com.obnotix.buding.mine.MyPublishTasksFragment;
import com.obnotix.buding.mine.MyTasksActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyTasksTest extends MineTestSupport {

    /**
     * Returns the new task's id, read from the response's taskId.
     */
    private static String task(String title) {
        return api("/api/v1/task/add", "{\"taskType\":\"cloud\",\"title\":\"" + title + "\",\"price\":10}")
                .getAsJsonObject().get("taskId").getAsString();
    }

    @Test
    public void publishedAndAppliedTasksListPageAndOpenATask() {
        user("13900000002", "小蓝");
        String applied = task("搬家");
        user("13900000001", "小红");
        api("/api/v1/task/apply", "{\"taskId\":\"" + applied + "\"}");
        // Twelve tasks by 小红. Page 1 shows 10 with the newest, 任务11, first, and loading more adds
        // the remaining 2.
        for (int i = 0; i < 12; i++) task("任务" + i);

        MyTasksActivity tasks = Robolectric.buildActivity(MyTasksActivity.class).setup().get();
        idle();
        View published = fragment(tasks, MyPublishTasksFragment.class).getView();
        assertEquals(10, count(published, R.id.rv_tasks));
        assertEquals("任务11", text(row(published, R.id.rv_tasks, 0), R.id.tv_title));
        ((SmartRefreshLayout) published.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(12, count(published, R.id.rv_tasks));

        View appliedList = fragment(tasks, MyApplyTasksFragment.class).getView();
        assertEquals(1, count(appliedList, R.id.rv_tasks));
        // The applied task was created with price 10, shown with a ￥ prefix.
        assertEquals("￥10", text(row(appliedList, R.id.rv_tasks, 0), R.id.tv_price));
        row(appliedList, R.id.rv_tasks, 0).performClick();
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the task id under the KEY_TASK_ID extra.
        assertEquals(applied, opened.getStringExtra("KEY_TASK_ID"));
    }
}
