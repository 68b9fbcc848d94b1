/*
 * Adapter for recently finished tasks, all of the one TaskType given at construction. Each row
 * binds the title and the publisher's name and avatar. A tap opens TaskDetailActivity with the
 * task id and that type, so the detail screen asks for the cloud or the near variant.
 */
package com.obnotix.buding.home;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.List;

/**
 * Rows of recently finished tasks (cloud or near): the publisher's avatar and name under the task's
 * title; a tap opens the task.
 */
public final class RecentTaskAdapter extends BaseSingleTypeAdapter<RecentFinishedTask, RecentTaskAdapter.ViewHolder> {
    /**
     * Passed on to every detail screen opened from this list.
     */
    private final TaskType type;

    public RecentTaskAdapter(TaskType type, List<RecentFinishedTask> tasks) {
        super(tasks);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_recent_task, and viewType is ignored.
        return new ViewHolder(parent, R.layout.item_recent_task);
    }

    /**
     * An inner class rather than a static one, so the click handler can read the adapter's type.
     */
    public final class ViewHolder extends BasicViewHolder<RecentFinishedTask> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void setContent(RecentFinishedTask vo) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(vo.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(vo.getPublishUserInfo().getUserName());
            ImageViewExtensionsKt.loadCircleImage((ImageView) itemView.findViewById(R.id.iv_avatar), vo.getPublishUserInfo().getIconImage());
            // The listener is set again on every bind, so a recycled row opens the task it now
            // shows.
            itemView.setOnClickListener(v -> TaskDetailActivity.launch(v.getContext(), vo.getTaskId(), type));
        }
    }
}
