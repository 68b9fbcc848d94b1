/*
 * Shows a paged list of task messages in a RecyclerView inside a pull-to-refresh layout, backed by
 * UserViewModel. init wires the adapter's click and delete callbacks, the refresh and load-more
 * listeners and an observer on the view model's messages LiveData, then requests the first page.
 * Every request passes currentPage to loadMessages. The observer reads the same field to decide
 * whether a result replaces the list (page 1) or is appended to it. Deleting a message asks for
 * confirmation, calls deleteMessage and removes the item from the adapter on success.
 */
package com.obnotix.buding.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.message.model.TaskMessageResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.obnotix.buding.util.AppExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskMessagesActivity extends BaseActivity {
    public static final TaskMessagesActivity.Companion Companion = new TaskMessagesActivity.Companion();
    /**
     * Assigned partway through init. The listeners registered before that point only read it when
     * they fire, after init has finished.
     */
    private UserViewModel viewModel;
    /**
     * This is the 1-based page that was last requested. The response handler compares it with 1 to
     * choose between replacing and appending.
     */
    private int currentPage = 1;
    private final TaskMessageAdapter adapter;
    /**
     * Created lazily. It maps each view id to its view for findCachedViewById.
     */
    private HashMap viewCache;

    public TaskMessagesActivity() {
        super();
        this.adapter = new TaskMessageAdapter(new ArrayList());
    }

    /**
     * These static accessors let the anonymous listeners inside init read and write this
     * Activity's private state.
     */
    public static final UserViewModel getViewModel(TaskMessagesActivity activity) {
        return activity.viewModel;
    }

    public static final void setCurrentPage(TaskMessagesActivity activity, int page) {
        activity.currentPage = page;
    }

    public static final TaskMessageAdapter getAdapter(TaskMessagesActivity activity) {
        return activity.adapter;
    }

    public static final int getCurrentPage(TaskMessagesActivity activity) {
        return activity.currentPage;
    }

    /**
     * Pull-to-refresh goes through here, which resets paging to the first page.
     */
    public static final void refresh(TaskMessagesActivity activity) {
        activity.reloadFirstPage();
    }

    @Override
    protected void init() {
        final Context context = this;
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_msgs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This is the same cached view as the lookup above, so the second call costs only a map
        // read.
        recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_msgs);
        recyclerView.setAdapter(this.adapter);
        // Tapping a message only marks it as read through the view model. No navigation happens
        // here.
        this.adapter.setOnItemClick(new Function1() {
            @Override
            public Object invoke(Object item) {
                this.onItemClick((TaskMessageResp.MessageBean)item);
                return Unit.INSTANCE;
            }

            public final void onItemClick(TaskMessageResp.MessageBean item) {
                TaskMessagesActivity.getViewModel(TaskMessagesActivity.this).markAsRead(item.getMessageId());
            }
        });
        this.adapter.setOnDeleteClick(new Function1() {
            @Override
            public Object invoke(Object item) {
                this.onDelete((TaskMessageResp.MessageBean)item);
                return Unit.INSTANCE;
            }

            public final void onDelete(final TaskMessageResp.MessageBean message) {
                // The confirmation dialog asks whether to delete the message. Only its positive
                // button starts the delete request, and the negative button does nothing.
                MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.message(null, "你确定要删除此消息吗?", null);
                dialog.positiveButton(R.string.confirm, null, new Function1() {
                    @Override
                    public Object invoke(Object clicked) {
                        this.onConfirm((MaterialDialog)clicked);
                        return Unit.INSTANCE;
                    }

                    public final void onConfirm(MaterialDialog it) {
                        // BaseObserver handles the subscription for this Activity. On success the
                        // message is removed from the adapter locally, without reloading the page.
                        TaskMessagesActivity.getViewModel(TaskMessagesActivity.this).deleteMessage(message.getMessageId()).subscribe(new BaseObserver(TaskMessagesActivity.this) {
                            @Override
                            public void next(Object t) {
                                this.onDeleteSuccess((Empty)t);
                            }

                            public void onDeleteSuccess(Empty t) {
                                AppExtensionsKt.toast(TaskMessagesActivity.this, "");
                                TaskMessagesActivity.getAdapter(TaskMessagesActivity.this).removeItem(message);
                            }
                        });
                    }
                });
                dialog.negativeButton(R.string.cancel, null, new Function1() {
                    @Override
                    public Object invoke(Object clicked) {
                        this.onCancel((MaterialDialog)clicked);
                        return Unit.INSTANCE;
                    }

                    public final void onCancel(MaterialDialog it) {
                    }
                });
                dialog.show();
            }
        });
        ((RecyclerView)this.findCachedViewById(R.id.rv_msgs)).addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context, 1.0F), this.getResources().getColor(R.color.divider)));
        ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // The page number is increased before it is requested. From page 1, a swipe up
                // therefore asks for page 2, and the observer appends the result.
                TaskMessagesActivity.setCurrentPage(TaskMessagesActivity.this, TaskMessagesActivity.getCurrentPage(TaskMessagesActivity.this) + 1);
                TaskMessagesActivity.getViewModel(TaskMessagesActivity.this).loadMessages(TaskMessagesActivity.getCurrentPage(TaskMessagesActivity.this));
            }
        });
        ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                TaskMessagesActivity.refresh(TaskMessagesActivity.this);
            }
        });
        this.viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // BaseLiveDataObserver receives the refresh layout, and onSuccess hands each response to
        // handleResponse.
        this.viewModel.getMessages().observe(this, new BaseLiveDataObserver(this, (SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((TaskMessageResp)response);
            }

            // Shows the loaded page, or the empty view when the first page has no messages
            public void handleResponse(TaskMessageResp resp) {
                if (resp != null) {
                    boolean isEmpty;
                    // These labelled blocks compute isEmpty. It is true when the message list is
                    // null or empty and false only when the list has at least one item. A null
                    // resp skips the check and is handled as empty.
                    emptyCheck: {
                        hasItems: {
                            Collection messages = (Collection)resp.getMessage();
                            if (messages != null) {
                                boolean noItems;
                                if (!messages.isEmpty()) {
                                    noItems = false;
                                } else {
                                    noItems = true;
                                }

                                if (!noItems) {
                                    break hasItems;
                                }
                            }

                            isEmpty = true;
                            break emptyCheck;
                        }

                        isEmpty = false;
                    }

                    if (!isEmpty) {
                        TextView emptyView = (TextView)TaskMessagesActivity.this.findCachedViewById(R.id.tv_empty);
                        emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the adapter data and ends the refresh animation, while
                        // any later page is appended and ends load-more. For example, after two
                        // load-mores currentPage is 3, so the third page's items are added below
                        // the first two pages.
                        if (TaskMessagesActivity.getCurrentPage(TaskMessagesActivity.this) == 1) {
                            TaskMessagesActivity.getAdapter(TaskMessagesActivity.this).setData(resp.getMessage());
                            ((SmartRefreshLayout)TaskMessagesActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                        } else {
                            TaskMessagesActivity.getAdapter(TaskMessagesActivity.this).addData(resp.getMessage());
                            ((SmartRefreshLayout)TaskMessagesActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                        }

                        // finishLoadList receives this page's list here and receives null on the
                        // empty path below.
                        this.finishLoadList(resp.getMessage());
                        return;
                    }
                }

                // An empty first page clears the list and shows the empty text. An empty later
                // page only ends load-more and leaves the existing items in place. currentPage
                // keeps its increased value, so the next load-more asks for the page after it.
                if (TaskMessagesActivity.getCurrentPage(TaskMessagesActivity.this) == 1) {
                    TextView emptyView = (TextView)TaskMessagesActivity.this.findCachedViewById(R.id.tv_empty);
                    emptyView.setVisibility(View.VISIBLE);
                    TaskMessagesActivity.getAdapter(TaskMessagesActivity.this).setData(new ArrayList());
                    ((SmartRefreshLayout)TaskMessagesActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                } else {
                    ((SmartRefreshLayout)TaskMessagesActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }

                this.finishLoadList((List)null);
            }
        });
        // The initial load uses currentPage, which is 1 in a newly created Activity.
        this.viewModel.loadMessages(this.currentPage);
    }

    private final void reloadFirstPage() {
        // The page is reset before the request so that the observer treats the result as page 1
        // and replaces the list.
        this.currentPage = 1;
        this.viewModel.loadMessages(this.currentPage);
    }

    // Looks views up by id once and caches them
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Ids are boxed to Integer keys. A view missing from the layout is stored as null, so it
        // is looked up again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_task_msgs;
    }

    public static final class Companion {
        /**
         * Starts this Activity with an explicit Intent from the given Context.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, TaskMessagesActivity.class));
        }

        /**
         * The constructor is private, so the Companion instance created above is the only one.
         */
        private Companion() {
        }
    }
}
