/*
 * Shows a paged list of recently finished tasks from either the cloud source or the nearby source,
 * chosen by the boolean intent extra "KEY_CLOUD_TASK". Pull-to-refresh resets currentPage to 1,
 * and load-more increments it. Both then call loadPage, which either sends a PageReq to the cloud
 * view model or, for nearby tasks, first needs a location fix from LocationManager and may wait
 * for a location callback or a permission result. Observers built by createObserver watch both
 * view models' LiveData. They replace the adapter's list when currentPage is 1 and append to it
 * otherwise, so currentPage is state shared by the listeners, the loaders and the observers.
 */
package com.obnotix.buding.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.home.model.NearTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 最近完成任务列表
 */
public final class RecentFinishedTaskActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Launch helpers that set the "KEY_CLOUD_TASK" extra read in init.
     */
    public static final Companion companion = new Companion();

    /**
     * Static bridges like this one and the page accessors below let the anonymous listeners and
     * observers read and write this activity's private fields.
     */
    public static final RecentTaskAdapter getAdapter(RecentFinishedTaskActivity activity) {
        RecentTaskAdapter recentTaskAdapter = activity.adapter;
        return recentTaskAdapter;
    }

    private RecentTaskAdapter adapter;
    private CloudTaskViewModel cloudViewModel;
    private NearTaskViewModel nearViewModel;
    /**
     * One-based page of the latest request. The observer compares it with 1 to choose between
     * replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Picks the data source for loadPage and the TaskType given to the adapter. It is overwritten
     * from the intent in init.
     */
    private boolean cloudTask = true;
    /**
     * Map from view id to view, created and filled on demand by findCachedViewById.
     */
    private HashMap viewCache;

    public static final void refreshFrom(RecentFinishedTaskActivity activity) {
        activity.refresh();
    }

    public static final void setCurrentPage(RecentFinishedTaskActivity activity, int page) {
        activity.currentPage = page;
    }

    public static final int getCurrentPage(RecentFinishedTaskActivity activity) {
        return activity.currentPage;
    }

    public static final void loadPageFor(RecentFinishedTaskActivity activity, int page) {
        activity.loadPage(page);
    }

    @Override    // com.obnotix.buding.base.BaseActivity
    protected void init() {
        // A missing extra falls back to true, so a plain launch shows cloud tasks.
        boolean cloudTask = this.getIntent().getBooleanExtra("KEY_CLOUD_TASK", true);
        this.cloudTask = cloudTask;
        // Both view models are created and observed whatever the mode, but loadPage only sends
        // requests to the one matching cloudTask.
        this.cloudViewModel = ViewModelProviders.of(this).get(CloudTaskViewModel.class);
        this.nearViewModel = ViewModelProviders.of(this).get(NearTaskViewModel.class);
        // The adapter receives the same source choice that loadPage uses, starting from an empty
        // list.
        TaskType taskType = this.cloudTask ? TaskType.CLOUD : TaskType.NEAR;
        List<RecentFinishedTask> list = new ArrayList<>();
        this.adapter = new RecentTaskAdapter(taskType, list);
        RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_tasks);
        Context activityContext = this;
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(activityContext));
        recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_tasks);
        Context context = App.Companion.getContext();
        // The 8dp divider height is converted to pixels through DensityUtils with the application
        // context before building the vertical item decoration.
        float dividerDp = 8.0F;
        int dividerHeight = DensityUtils.dp2px(context, dividerDp);
        int dividerColor = this.getResources().getColor(R.color.divider);
        recyclerView.addItemDecoration(new DividerItemDecoration(activityContext, LinearLayoutManager.VERTICAL, dividerHeight, dividerColor));
        recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_tasks);
        recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1 and replaces the list.
                RecentFinishedTaskActivity.refreshFrom(RecentFinishedTaskActivity.this);
            }
        });
        ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                RecentFinishedTaskActivity activity = RecentFinishedTaskActivity.this;
                // The page is incremented before the request, e.g. 1 becomes 2, so the observer
                // sees a page above 1 and appends the result. A failure rolls this back in
                // onError.
                RecentFinishedTaskActivity.setCurrentPage(activity, RecentFinishedTaskActivity.getCurrentPage(activity) + 1);
                activity = RecentFinishedTaskActivity.this;
                RecentFinishedTaskActivity.loadPageFor(activity, RecentFinishedTaskActivity.getCurrentPage(activity));
            }
        });
        CloudTaskViewModel cloudTaskViewModel = this.cloudViewModel;
        MutableLiveData<LiveDataResult<List<RecentFinishedTask>>> finishedTasks = cloudTaskViewModel.getFinishedTasks();
        LifecycleOwner owner = this;
        // Each LiveData gets its own observer, bound to this activity's lifecycle.
        finishedTasks.observe(owner, this.createObserver());
        NearTaskViewModel nearTaskViewModel = this.nearViewModel;
        nearTaskViewModel.getRecentFinishedTasks().observe(owner, this.createObserver());
        // The first load runs only after both observers are attached, so the page-1 result is
        // delivered to them.
        this.refresh();
    }

    /**
     * Builds an observer tied to this activity and its refresh layout. How loading and error
     * states are shown beyond the overrides here is left to BaseLiveDataObserver.
     */
    private final BaseLiveDataObserver<List<RecentFinishedTask>> createObserver() {
        Activity activity = this;
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout);
        return new BaseLiveDataObserver<List<RecentFinishedTask>>(activity, smartRefreshLayout){

            @Override
            public void onSuccess(List<RecentFinishedTask> list) {
                Collection<RecentFinishedTask> collection = list;
                // A null or empty result returns at once. The adapter, the refresh layout and
                // finishLoadList are not touched, and currentPage keeps its value.
                if (collection == null || collection.isEmpty()) {
                    return;
                }
                // Page 1 is the result of refresh or the first load, so it replaces the list and
                // ends the refresh animation. Later pages are appended and end load-more.
                if (RecentFinishedTaskActivity.getCurrentPage(RecentFinishedTaskActivity.this) == 1) {
                    RecentFinishedTaskActivity.getAdapter(RecentFinishedTaskActivity.this).set(list);
                    ((SmartRefreshLayout)RecentFinishedTaskActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                } else {
                    RecentFinishedTaskActivity.getAdapter(RecentFinishedTaskActivity.this).addAll(list);
                    ((SmartRefreshLayout)RecentFinishedTaskActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }
                // The base observer also receives every non-empty list after the adapter has been
                // updated.
                this.finishLoadList(list);
            }

            // A failure on page 1 leaves currentPage at 1. Either way, the message is then handed
            // to the base observer.
            @Override
            public void onError(String msg) {
                // A failed load-more asks for the same page again next time.
                if (RecentFinishedTaskActivity.getCurrentPage(RecentFinishedTaskActivity.this) > 1) {
                    RecentFinishedTaskActivity.setCurrentPage(RecentFinishedTaskActivity.this, RecentFinishedTaskActivity.getCurrentPage(RecentFinishedTaskActivity.this) - 1);
                }
                super.onError(msg);
            }

        };
    }

    /**
     * Resets paging so the observer treats the result as a fresh list.
     */
    private final void refresh() {
        this.currentPage = 1;
        this.loadPage(this.currentPage);
    }

    /**
     * The cloud path needs only the page number. The nearby path needs a cached location and
     * otherwise defers the request until a location arrives or permission is granted.
     */
    private final void loadPage(int page) {
        if (this.cloudTask) {
            CloudTaskViewModel cloudTaskViewModel = this.cloudViewModel;
            PageReq pageReq = new PageReq();
            pageReq.setPage(page);
            cloudTaskViewModel.getRecentFinishedTaskList(pageReq);
        } else {
            // A null location means no fix is available yet.
            LocationVO location = LocationManager.instance.getLocation();
            if (location == null) {
                if (EasyPermissions.hasPermissions((Context)this, "android.permission.ACCESS_FINE_LOCATION")) {
                    // The page is asked for once locating answers.
                    LocationManager.instance.addLocationListener(new LocationManager.BDLocationListener() {
                        @Override
                        public void onSuccess(LocationVO vo) {
                            RecentFinishedTaskActivity.loadPageFor(RecentFinishedTaskActivity.this, page);
                        }

                        // If locating fails, the refresh animation ends as failed and no page is
                        // requested.
                        @Override
                        public void onError(int code, String msg) {
                            ((SmartRefreshLayout)RecentFinishedTaskActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh(false);
                        }
                    });
                } else {
                    // This rationale is shown by EasyPermissions. The outcome, tagged with request
                    // code 101, reaches onPermissionsGranted or onPermissionsDenied through
                    // onRequestPermissionsResult.
                    String rationale = "\u5c0f\u6865\u60f3\u8981\u8bbf\u95ee\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f";
                    EasyPermissions.requestPermissions((Activity)this, rationale, 101, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                }
            } else {
                NearTaskViewModel nearTaskViewModel = this.nearViewModel;
                // The nearby request carries the current coordinates together with the page.
                NearTaskListReq nearTaskListReq = new NearTaskListReq();
                nearTaskListReq.setGpsLat(location.getLatitude());
                nearTaskListReq.setGpsLng(location.getLongitude());
                nearTaskListReq.setPage(this.currentPage);
                nearTaskViewModel.loadRecentFinishedTasks(nearTaskListReq);
            }
        }
    }

    @Override    // pub.devrel.easypermissions.EasyPermissions$PermissionCallbacks
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial only a toast is shown. No request is made, so the list keeps whatever it
        // held before.
        String message = "\u6ca1\u6709\u5b9a\u4f4d\u4fe1\u606f\u5c06\u4e0d\u80fd\u51c6\u786e\u83b7\u53d6\u9644\u8fd1\u7684\u4efb\u52a1\u8be6\u60c5";
        ToastUtils.showToast((Context)this, message);
    }

    @Override    // pub.devrel.easypermissions.EasyPermissions$PermissionCallbacks
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After permission is granted, the location is checked again. With a fix the nearby page
        // is requested at once. Without one, loadPage now takes the permitted branch and waits on
        // a location listener.
        LocationVO location = LocationManager.instance.getLocation();
        if (location != null) {
            NearTaskViewModel nearTaskViewModel = this.nearViewModel;
            NearTaskListReq nearTaskListReq = new NearTaskListReq();
            nearTaskListReq.setGpsLat(location.getLatitude());
            nearTaskListReq.setGpsLng(location.getLongitude());
            nearTaskListReq.setPage(this.currentPage);
            nearTaskViewModel.loadRecentFinishedTasks(nearTaskListReq);
        } else {
            this.loadPage(this.currentPage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override    // com.obnotix.buding.base.BaseActivity
    public View findCachedViewById(int id) {
        // The cache map is created on first use. The first lookup of an id goes through
        // findViewById and stores the result, and later lookups return the stored view. A null
        // result is stored too, but it is looked up again on the next call because get returns
        // null.
        Object view;
        if (this.viewCache == null) {
            view = new HashMap();
            this.viewCache = (HashMap)view;
        }
        if ((view = this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return (View)view;
    }

    @Override    // com.obnotix.buding.base.BaseActivity
    protected int getLayoutInflateId() {
        // The layout resource this activity supplies to BaseActivity.
        return R.layout.activity_recent_finished_task;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launchForNear(Context context) {
            Intent intent = new Intent(context, RecentFinishedTaskActivity.class);
            // Opens the list in nearby mode, which depends on location access.
            intent.putExtra("KEY_CLOUD_TASK", false);
            context.startActivity(intent);
        }

        public final void launchForCloud(Context context) {
            Intent intent = new Intent(context, RecentFinishedTaskActivity.class);
            // Opens the list in cloud mode, which needs no location.
            intent.putExtra("KEY_CLOUD_TASK", true);
            context.startActivity(intent);
        }
    }
}
