/*
 * Binds task summaries into list rows: each row shows a title, a whole-number price, a status
 * label coloured by status group, a status-specific time line and a heat count. Tapping a row
 * opens the task detail screen for the task's type. Long-pressing a row whose status is
 * finished-and-confirmed or closed asks for confirmation, calls the view model's deleteTask, and
 * removes the item only when that observable emits. Instances are built only through the companion
 * factories, which fetch the view model scoped to the given fragment.
 */
package com.obnotix.buding.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.TaskStatus;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.home.TaskDetailActivity;
import com.obnotix.buding.mine.model.MyTaskResp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class MyTaskAdapter extends BaseSingleTypeAdapter<MyTaskResp, MyTaskAdapter.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * Source of the delete request; adapters created for the same fragment receive the same
     * instance.
     */
    private final MyTasksViewModel viewModel;
    /**
     * Set to 0 by createApply and 1 by createOnLooker.
     */
    private final int type;

    public final class ViewHolder extends BasicViewHolder<MyTaskResp> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void setContent(final MyTaskResp vo) {
            final View itemView = this.itemView;
            TextView titleView = itemView.findViewById(R.id.tv_title);
            titleView.setText(vo.getTitle());
            TextView priceView = itemView.findViewById(R.id.tv_price);
            String format = "￥%.0f";
            // %.0f rounds half up to no decimals, so 12.5 shows as ￥13 and 12.4 as ￥12; getPrice
            // must yield a floating value or formatting throws.
            String price = String.format(format, vo.getPrice());
            priceView.setText(price);
            // fromInt can return null for an unknown code; every later use is guarded, and
            // setText(null) leaves the label empty.
            final TaskStatus status = TaskStatus.Companion.fromInt(vo.getStatus());
            TextView statusView = itemView.findViewById(R.id.tv_status);
            statusView.setText(status != null ? status.getDesc() : null);
            // Only finished or closed tasks can be deleted with a long click
            if(status == TaskStatus.FINISHED_CONFIRMED || status == TaskStatus.CLOSED) {
                itemView.setOnLongClickListener((View.OnLongClickListener) (new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        MaterialDialog dialog = new MaterialDialog(itemView.getContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
                        dialog.title(null, "你确定要删除此任务吗?");
                        dialog.positiveButton(
                                Integer.valueOf(R.string.confirm),
                                null,
                                it -> {
                                  // The row stays in place until onNext arrives; a failure only
                                  // shows a toast, so the list keeps the task.
                                  viewModel.deleteTask(vo.getTaskId())
                                          .subscribe(
                                                  new io.reactivex.Observer<Empty>() {
                                                    @Override
                                                    public void onNext(Empty result) {
                                                      onDeleteSuccess(result);
                                                    }

                                                    public void onDeleteSuccess(Empty result) {
                                                      // Removes the item captured when this row was bound,
                                                      // not a position, so the dialog deletes the task the
                                                      // user long-pressed.
                                                      MyTaskAdapter.this.remove(vo);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                      ToastUtils.showToast(dialog.getContext(), "删除任务失败");
                                                    }

                                                    @Override
                                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                                                    @Override
                                                    public void onComplete() {}
                                                  });
                                  // The Kotlin callback type requires a Unit result.
                                  return Unit.INSTANCE;
                                });
                        // Cancel needs no extra work, so the shared no-op callback is passed.
                        dialog.negativeButton(Integer.valueOf(R.string.cancel), null, NoOpDialogCallback.INSTANCE);
                        dialog.show();
                        // Returning true consumes the long press, so the row's click listener does
                        // not also open the detail screen.
                        return true;
                    }
                }));
            } else {
                // Rows are recycled, so the listener must be cleared here; otherwise a deletable
                // task's listener would stay on a row now showing an active task.
                itemView.setOnLongClickListener(null);
            }

            // Blue marks active states, red marks appeal, and grey marks default, confirmed or
            // closed states.
            if (status != null) {
                switch (status) {
                    case WAIT_APPLY:
                    case PROCESSING:
                    case FINISHED_WAIT_CONFIRM:
                        TextView blueStatusView = itemView.findViewById(R.id.tv_status);
                        Context blueContext = itemView.getContext();
                        blueStatusView.setTextColor(blueContext.getResources().getColor(R.color.defaultBlue));
                        break;
                    case APPEAL:
                        TextView redStatusView = itemView.findViewById(R.id.tv_status);
                        Context redContext = itemView.getContext();
                        redStatusView.setTextColor(redContext.getResources().getColor(R.color.red));
                        break;
                    case DEFAULT:
                    case FINISHED_CONFIRMED:
                    case CLOSED:
                        TextView greyStatusView = itemView.findViewById(R.id.tv_status);
                        Context greyContext = itemView.getContext();
                        greyStatusView.setTextColor(greyContext.getResources().getColor(R.color.grey));
                }
            }

            // Stays empty for DEFAULT, FINISHED_WAIT_CONFIRM or a null status, which still
            // overwrites any text left from a recycled row.
            String desc = "";
            if (status != null) {
                switch (status) {
                    case WAIT_APPLY:
                        // The raw value comes first and the label follows, so the time appears to
                        // the left of the caption.
                        desc = vo.getApplyLimitTime() + "· 申请截止 ";
                        break;
                    case PROCESSING:
                        desc = vo.getTaskDoneLimit() + "· 剩余时长";
                        break;
                    case FINISHED_CONFIRMED:
                        desc = vo.getSuccessTime() + "· 完成时间";
                        break;
                    case APPEAL:
                        desc = vo.getTaskDuration() + "· 冻结时长";
                        break;
                    case CLOSED:
                        desc = "已关闭";
                }
            }

            TextView descView = itemView.findViewById(R.id.tv_desc);
            descView.setText((CharSequence)desc);
            TextView hotView = itemView.findViewById(R.id.tv_hot);
            // A heat of 25 renders as " 25  ·热度 ".
            hotView.setText((CharSequence)(" " + vo.getHot() + "  ·热度 "));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unknown task type makes the tap do nothing.
                    TaskType type = TaskType.Companion.fromValue(vo.getTaskType());
                    if (type != null) {
                        TaskDetailActivity.Companion companion = TaskDetailActivity.Companion;
                        Context context = itemView.getContext();
                        String taskId = vo.getTaskId();
                        companion.start(context, taskId, type);
                    }
                }
            });
        }
    }

    @Override
    public MyTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only a single row type, so viewType is ignored and every row uses item_my_task.
        return new MyTaskAdapter.ViewHolder(parent, R.layout.item_my_task);
    }

    /**
     * Private, so the only entry points are the companion factories, which pass an empty list to
     * start.
     */
    private MyTaskAdapter(int type, List<? extends MyTaskResp> dataSource, MyTasksViewModel viewModel) {
        super(dataSource);
        this.type = type;
        this.viewModel = viewModel;
    }

    public static final class Companion {
        public final MyTaskAdapter createApply(BaseFragment fragment) {
            // ViewModelProviders returns the same instance for a fragment while it lives, so both
            // factories share one view model.
            ViewModel vm = ViewModelProviders.of((Fragment) fragment).get(MyTasksViewModel.class);
            return new MyTaskAdapter(0, new ArrayList<>(), (MyTasksViewModel)vm);
        }

        public final MyTaskAdapter createOnLooker(BaseFragment fragment) {
            ViewModel vm = ViewModelProviders.of((Fragment) fragment).get(MyTasksViewModel.class);
            return new MyTaskAdapter(1, new ArrayList<>(), (MyTasksViewModel)vm);
        }

        private Companion() {
        }

    }
}
