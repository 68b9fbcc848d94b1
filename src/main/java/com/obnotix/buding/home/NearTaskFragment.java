/*
 * Shows nearby tasks in a pull-to-refresh, paged list, with up to three avatars from recently
 * finished tasks above it. Every load goes through getNearTasks, which needs a known position:
 * without one it goes to startLocation and waits for the location listener, whose success callback
 * calls getNearTasks again. Pull-to-refresh and the refresh event set currentPage to 1, and
 * load-more raises it. The near-task observer reads that shared page to choose between replacing
 * and appending rows, and lowers it again on failure.
 */
package com.obnotix.buding.home;

import android.Manifest;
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
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.common.event.RefreshEvent;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.home.model.NearTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.home.model.TaskEventResp;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public final class NearTaskFragment extends BaseFragment {

    /**
     * Static holder whose only member is the newInstance factory, used as
     * NearTaskFragment.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    private NearTaskViewModel viewModel;
    private HomeTaskAdapter adapter;
    /**
     * 1-based page of the near-task list most recently requested; the observer treats 1 as replace
     * and anything higher as append.
     */
    private int currentPage = 1;
    /**
     * Registered in init and removed in onDestroyView; its onSuccess reruns getNearTasks with
     * whatever page is current.
     */
    private LocationManager.BDLocationListener bdLocationListener;

    private void getNearTasks() {
        LocationVO location = LocationManager.instance.getLocation();
        if (location == null) {
            //定位
            startLocation();
        } else {
            // Recent finished tasks are always asked for page 1, so every near-task load,
            // load-more included, also reloads the avatar strip.
            viewModel.loadRecentFinishedTasks(new NearTaskListReq(1, location.getLatitude(), location.getLongitude()));
            // Uses currentPage as it stands, so callers must set the page before calling this.
            viewModel.loadNearTasks(new NearTaskListReq(currentPage, location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    protected void init() {
        AppExtensionsKt.registerEventBus(this);
        RecyclerView rvNearTask = (RecyclerView) findCachedViewById(R.id.rv_near_task);
        rvNearTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNearTask.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(getContext(), 8), getResources().getColor(R.color.divider)));
        // Starts empty; rows arrive only through the near-task observer.
        adapter = new HomeTaskAdapter(TaskType.NEAR,new ArrayList<TaskResp>());
        rvNearTask.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Resetting to 1 first makes the observer replace the list instead of appending to
                // it.
                currentPage = 1;
                getNearTasks();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // The page is advanced before the request; a failed request steps it back.
                currentPage += 1;
                getNearTasks();
            }
        });
        bdLocationListener = new LocationManager.BDLocationListener() {
            @Override
            public void onSuccess(LocationVO vo) {
                getNearTasks();
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        if (bdLocationListener != null) {
            // With the listener registered, a successful position fix calls getNearTasks while the
            // view exists.
            LocationManager.instance.addLocationListener(bdLocationListener);
        }
        ((LinearLayout) findCachedViewById(R.id.ll_finished_tasks)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = NearTaskFragment.this.getContext();
                // getContext is null once the fragment is detached, and the click is then ignored.
                if (context != null) {
                    RecentFinishedTaskActivity.Companion companion = RecentFinishedTaskActivity.companion;
                    companion.launchForNear(context);
                }
            }
        });
    }

    /**
     * When permission is missing, only the request is made; locating starts once it is granted.
     */
    private void startLocation() {
        boolean hasPermissions = EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermissions) {
            LocationManager.instance.addLocationListener(bdLocationListener);
        } else {
            // 102 is the request code that onRequestPermissionsResult checks for.
            EasyPermissions.requestPermissions(this, "补叮想要访问您的位置信息", 102, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * The answer to startLocation's request: a grant starts locating, a refusal ends the refresh.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes pass through untouched.
        if (requestCode == 102) {
            if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Permission is now present, so this call takes the branch that adds the location
                // listener.
                startLocation();
            } else {
                ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishRefresh(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so it outlives configuration changes while the fragment exists.
        viewModel = ViewModelProviders.of(this).get(NearTaskViewModel.class);
        // Bound to the view lifecycle, so results stop arriving after onDestroyView.
        viewModel.getNearTaskResult().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<TaskEventResp>(getActivity(), (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {

            @Override
            public void onSuccess(TaskEventResp result) {
                onTaskEventLoaded(result);
            }

            public void onTaskEventLoaded(TaskEventResp result) {
                List<TaskResp> list = shuffleToTasks(result);
                if (currentPage == 1) {
                    // Page 1 replaces the list, e.g. after a pull-to-refresh that follows three
                    // loaded pages, only the new first page remains.
                    adapter.set(list);
                    ((SmartRefreshLayout) NearTaskFragment.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                    TextView tvEmpty = (TextView) NearTaskFragment.this.findCachedViewById(R.id.tv_empty);
                    // The empty text shows when there are no tasks or events to list.
                    if (list.isEmpty()) {
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages are appended after the rows already shown.
                    adapter.addAll(list);
                    ((SmartRefreshLayout) NearTaskFragment.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }
                finishLoadList(list);
            }

            @Override
            public void onError(String msg) {
                // Undoes the optimistic increment: load-more moved the page from 2 to 3, the
                // request failed, so it returns to 2 and the next load-more asks for page 3 again;
                // page 1 stays 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) NearTaskFragment.this.findCachedViewById(R.id.refresh_layout);
                // Null when the view is already gone, and then there is nothing to finish.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

        viewModel.getRecentFinishedTasks().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<List<? extends RecentFinishedTask>>(getActivity(), (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(List<? extends RecentFinishedTask> result) {
                // A null or empty result keeps whatever avatars were shown before.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Entries 0, 1 and 2 fill avatar slots 1, 2 and 3 in order; with fewer entries the
                // remaining slots stay unchanged.
                ImageViewExtensionsKt.loadCircleImage((ImageView) NearTaskFragment.this.findCachedViewById(R.id.iv_avatar_1), result.get(0).getPublishUserInfo().getIconImage());
                if (result.size() > 1) {
                    ImageViewExtensionsKt.loadCircleImage((ImageView) NearTaskFragment.this.findCachedViewById(R.id.iv_avatar_2), result.get(1).getPublishUserInfo().getIconImage());
                }
                if (result.size() > 2) {
                    ImageViewExtensionsKt.loadCircleImage((ImageView) NearTaskFragment.this.findCachedViewById(R.id.iv_avatar_3), result.get(2).getPublishUserInfo().getIconImage());
                }
            }
        });
        // The first page loads now when a position is known, else once locating answers.
        getNearTasks();
    }

    @Override
    public void onDestroyView() {
        // Without removal, a later position fix would call getNearTasks on a fragment whose view
        // is gone.
        if (bdLocationListener != null) {
            LocationManager.instance.removeLocationListener(bdLocationListener);
        }
        AppExtensionsKt.unregisterEventBus(this);
        super.onDestroyView();
        // Runs after super so the views of the destroyed hierarchy are dropped, and a recreated
        // view is looked up afresh.
        clearFindViewByIdCache();
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.near_task_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(RefreshEvent event) {
        currentPage = 1;
        //重新请求负责监听的列表
        getNearTasks();
    }

    // Tasks first, then each event inserted at every fourth position
    private final List<TaskResp> shuffleToTasks(TaskEventResp result) {
        List<TaskResp> tasks = new ArrayList<>();
        if (result == null) {
            return tasks;
        }
        // Null or empty task and event lists are both skipped, so a result with neither gives an
        // empty list.
        if (!(result.getTask() == null || result.getTask().isEmpty())) {
            tasks.addAll(result.getTask());
        }

        if (!(result.getEvent() == null || result.getEvent().isEmpty())) {
            int count = 0;
            for (TaskResp event : result.getEvent()) {
                // Type 1 marks the row as an event.
                event.setType(1);
                // The target is counted in the merged list, so earlier inserts shift later ones.
                // With 10 tasks and 3 events, events land at indexes 4, 8 and 12. With 5 tasks and
                // 2 events, the first goes to 4, and the second is appended at 6 because 6 is
                // below 8.
                if (tasks.size() >= (count + 1) * 4) {
                    tasks.add((count + 1) * 4, event);
                } else {
                    tasks.add(event);
                }
                count += 1;
            }
        }
        return tasks;
    }

    /**
     * Maps a boxed view id to the view found under the current root.
     */
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A cached null is looked up again each time.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, returns null and caches
                // nothing.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final NearTaskFragment newInstance() {
            // Takes no arguments, so the fragment carries no bundle.
            return new NearTaskFragment();
        }
    }
}
