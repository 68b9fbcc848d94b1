/*
 * Binds TaskMessageResp.MessageBean items into one row layout and hands taps back to the screen
 * through two Kotlin function callbacks set after construction. setData replaces the list, addData
 * appends a page and removeItem drops one item, each through the base adapter. Each listener reads
 * the callback fields at tap time, so callbacks set after binding still take effect.
 */
package com.obnotix.buding.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.message.model.TaskMessageResp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The rows of the task-message list: title, content, time, an unread dot and a delete button.
 */
public final class TaskMessageAdapter extends BaseSingleTypeAdapter<TaskMessageResp.MessageBean, TaskMessageAdapter.ViewHolder> {
    /**
     * Null until set; a tap while no callback is set does nothing.
     */
    private Function1<? super TaskMessageResp.MessageBean, Unit> onItemClick;
    private Function1<? super TaskMessageResp.MessageBean, Unit> onDeleteClick;

    public TaskMessageAdapter(List<TaskMessageResp.MessageBean> list) {
        super(list);
    }

    public final void setOnItemClick(Function1<? super TaskMessageResp.MessageBean, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void setOnDeleteClick(Function1<? super TaskMessageResp.MessageBean, Unit> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public final void removeItem(TaskMessageResp.MessageBean message) {
        remove(message);
    }

    public final void setData(List<TaskMessageResp.MessageBean> list) {
        set(list);
    }

    public final void addData(List<TaskMessageResp.MessageBean> list) {
        addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * An inner class, not a static one, so its listeners reach the adapter's current callback
     * fields.
     */
    public final class ViewHolder extends BasicViewHolder<TaskMessageResp.MessageBean> {
        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_task_message);
        }

        @Override
        public void setContent(final TaskMessageResp.MessageBean vo) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(vo.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_content)).setText(vo.getContent());
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(vo.getCreateTime());
            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
            itemView.findViewById(R.id.v_unread).setVisibility(vo.isRead() ? View.INVISIBLE : View.VISIBLE);
            // Listeners are set again on every bind because rows are recycled; the final vo
            // captured here is the item bound now, not the one this view first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.invoke(vo);
                    }
                }
            });
            itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClick != null) {
                        onDeleteClick.invoke(vo);
                    }
                }
            });
        }
    }
}
