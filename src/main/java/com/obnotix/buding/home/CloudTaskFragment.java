/*
 * Shows a paged, pull-to-refresh list of cloud tasks with event items mixed in, plus avatars for
 * up to three recently finished tasks. Refresh, load-more and EventBus RefreshEvent all go through
 * requestCloudTasks, which asks CloudTaskViewModel for a page. The tasks observer in
 * onActivityCreated merges the reply with buildTaskList. It replaces the adapter's contents when
 * currentPage is 1 and appends otherwise. currentPage is shared by the listeners and observers,
 * and the view model must be set in onActivityCreated before any request is made.
 */
package com.obnotix.buding.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.common.CommonViewModel;
import com.obnotix.buding.common.event.RefreshEvent;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.home.model.CloudTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.home.model.TaskEventResp;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CloudTaskFragment extends BaseFragment {
    public static final Companion Companion = new Companion();

    private HomeTaskAdapter adapter;
    private CloudTaskViewModel viewModel;
    private CommonViewModel commonViewModel;
    /**
     * Page of the last request; load-more raises it before requesting, and the error handler
     * lowers it again.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.cloud_task_fragment;
    }

    @Override
    protected void init() {
        AppExtensionsKt.registerEventBus(this);
        ((RecyclerView) findCachedViewById(R.id.rv_cloud_task)).setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeTaskAdapter(TaskType.CLOUD, new ArrayList());
        ((RecyclerView) findCachedViewById(R.id.rv_cloud_task)).addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL,
                DensityUtils.dp2px(getContext(), 8.0F), getResources().getColor(R.color.divider)));
        ((RecyclerView) findCachedViewById(R.id.rv_cloud_task)).setAdapter(adapter);

        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout))
                .setOnRefreshListener((OnRefreshListener) it -> reloadFirstPage());
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout))
                .setOnLoadMoreListener((OnLoadMoreListener) it -> requestCloudTasks(++currentPage));

        ((LinearLayout) findCachedViewById(R.id.ll_finished_tasks)).setOnClickListener(v -> {
            Context context = getContext();
            if (context != null) {
                RecentFinishedTaskActivity.companion.launchForCloud(context);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are scoped to this fragment, so they outlive configuration changes of
        // the fragment.
        viewModel = ViewModelProviders.of(this).get(CloudTaskViewModel.class);
        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);

        // observe the request
        viewModel.getTasks().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<TaskEventResp>(getActivity(),
                (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(TaskEventResp result) {
                List<TaskResp> list = buildTaskList(result);

                // Page 1 comes from the initial load, a pull-to-refresh or a RefreshEvent, so it
                // replaces the list; any later page is appended below the existing items.
                if (currentPage == 1) {
                    ((SmartRefreshLayout) CloudTaskFragment.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                    adapter.set(list);
                    // The empty view shows when there are no tasks or events to list.
                    if (list.isEmpty()) {
                        ((TextView) CloudTaskFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) CloudTaskFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.GONE);
                    }
                } else {
                    adapter.addAll(list);
                    ((SmartRefreshLayout) CloudTaskFragment.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }
                finishLoadList(list);
            }

            @Override
            public void onError(String msg) {
                // A failed load-more asks for the same page again next time.
                if (currentPage > 1) {
                    // Load-more incremented currentPage before sending the request, so a failure
                    // would otherwise skip that page on the next attempt.
                    currentPage--;
                }
                super.onError(msg);
            }
        });
        viewModel.getFinishedTasks().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<List<? extends RecentFinishedTask>>(getActivity(),
                (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(List<? extends RecentFinishedTask> result) {
                // A null or empty reply returns early and leaves any avatars already loaded in
                // place.
                if (result == null || result.isEmpty()) {
                    return;
                }

                ImageView iv_avatar_1 = (ImageView) CloudTaskFragment.this.findCachedViewById(R.id.iv_avatar_1);
                // Only the first three finished tasks are shown, one per avatar slot; any further
                // entries are ignored.
                ImageViewExtensionsKt.loadCircleImage(iv_avatar_1, result.get(0).getPublishUserInfo().getIconImage());              // 第1位头像图片

                if (result.size() > 1) {
                    ImageView iv_avatar_2 = (ImageView) CloudTaskFragment.this.findCachedViewById(R.id.iv_avatar_2);
                    ImageViewExtensionsKt.loadCircleImage(iv_avatar_2, result.get(1).getPublishUserInfo().getIconImage());          // 第2位头像图片
                }
                if (result.size() > 2) {
                    ImageView iv_avatar_3 = (ImageView) CloudTaskFragment.this.findCachedViewById(R.id.iv_avatar_3);
                    ImageViewExtensionsKt.loadCircleImage(iv_avatar_3, result.get(2).getPublishUserInfo().getIconImage());          // 第3位头像图片
                }
            }
        });

        // These requests are sent only after both observers are attached and viewModel is
        // assigned, since requestCloudTasks dereferences viewModel.
        PageReq request = new PageReq();
        request.setPage(1);
        viewModel.getRecentFinishedTaskList(request);

        reloadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(RefreshEvent event) {
        // Delivered on the main thread; it always restarts from page 1, dropping any pages loaded
        // so far.
        reloadFirstPage();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in init so the destroyed view no longer receives
        // RefreshEvent.
        AppExtensionsKt.unregisterEventBus(this);
        super.onDestroyView();
        // Cleared after the view is destroyed so later lookups cannot return views from the old
        // hierarchy.
        clearFindViewByIdCache();
    }

    private void reloadFirstPage() {
        currentPage = 1;
        requestCloudTasks(currentPage);
    }

    /**
     * Returns an empty list for a null reply. Otherwise it puts all tasks first and inserts events
     * at every fourth index, counting earlier inserted events. Example: with 10 tasks and 3
     * events, the events land at indices 4, 8 and 12. That leaves four tasks before the first
     * event and three between each later pair.
     */
    private List<TaskResp> buildTaskList(TaskEventResp result) {
        List<TaskResp> list = new ArrayList<>();
        if (result == null) return list;

        // 将两个list组合起来
        if (!(result.getTask() == null || result.getTask().isEmpty())) list.addAll(result.getTask());
        if (!(result.getEvent() == null || result.getEvent().isEmpty())) {
            List<TaskResp> eventList = result.getEvent();
            int i = 0;
            for (TaskResp event : eventList) {
                // This changes the event objects held by the reply itself, not copies.
                event.setType(1);
                int pos = (i + 1) * 4;   // 按照4条来分割
                // When the list is shorter than pos, the event is appended at the end, so surplus
                // events pile up after the last task.
                if (list.size() >= pos) {   // 数据量足够时插入到该下标，否则添加到末尾
                    list.add(pos, event);
                } else {
                    list.add(event);
                }
                ++i;
            }
        }
        return list;
    }

    /**
     * The only place requests are built, so every page fetch goes through this; results arrive
     * through the tasks observer.
     */
    private void requestCloudTasks(int page) {
        CloudTaskListReq request = new CloudTaskListReq();
        request.setPage(page);
        viewModel.getTaskList(request);
    }

    // 按id缓存查找到的视图
    @Override
    public View findCachedViewById(int id) {
        // The cache is created on first use. A view is looked up in the current root once, then
        // served from the map by id.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is gone, this returns null and caches
                // nothing.
                return null;
            }
            view = root.findViewById(id);
            // A missing id caches null, so later calls find no entry and search the root again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Companion {
        private Companion() {}

        public final CloudTaskFragment newInstance() {
            return new CloudTaskFragment();
        }
    }

    /**
     * Maps view ids to views found in the current view; it is filled by findCachedViewById and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;

}
