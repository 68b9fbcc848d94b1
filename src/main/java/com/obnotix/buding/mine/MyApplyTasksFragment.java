/*
 * Shows the current user's applied tasks in a pull-to-refresh, load-more list backed by
 * MyTasksViewModel. currentPage is the state that the listeners and the observer share. A refresh
 * resets it to 1 and a load-more increments it. The observer checks it to decide whether to
 * replace the list or append to it. The first load is requested in onActivityCreated, after the
 * observer is attached.
 */
package com.obnotix.buding.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.mine.model.MyTaskResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The tasks I applied for, paged like MyPublishTasksFragment (same layout and rows).
 */
public final class MyApplyTasksFragment extends BaseFragment {
    /**
     * Static holder, so callers create the fragment through Companion.newInstance().
     */
    public static final Companion Companion = new Companion();
    private MyTaskAdapter adapter;
    /**
     * Page last requested; it starts at 1 and is reset to 1 by a refresh.
     */
    private int currentPage = 1;
    private MyTasksViewModel viewModel;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.my_publish_tasks_fragment;
    }

    @Override
    protected void init() {
        RecyclerView tasksView = (RecyclerView) findCachedViewById(R.id.rv_tasks);
        tasksView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The apply variant of the shared task adapter, created for this fragment.
        adapter = MyTaskAdapter.Companion.createApply(this);
        tasksView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 10f), Color.parseColor("#F4F4F4")));
        tasksView.setAdapter(adapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                currentPage = 1;
                // The listeners dereference viewModel when they fire, so they rely on
                // onActivityCreated having assigned it.
                viewModel.loadApplyTasks(currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout it) {
                // Incremented before the request, so the observer sees a value above 1 and
                // appends.
                currentPage++;
                viewModel.loadApplyTasks(currentPage);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so this screen's ViewModel and its myTasks are its own.
        viewModel = ViewModelProviders.of(this).get(MyTasksViewModel.class);
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
        // Observed with the view's lifecycle, so delivery stops when the view is destroyed.
        viewModel.getMyTasks().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<List<MyTaskResp>>(getActivity(), refreshLayout) {
            @Override
            public void onSuccess(List<MyTaskResp> tasks) {
                // Page 1 replaces the list (a null or empty page shows the empty view), later pages append.
                if (currentPage == 1) {
                    adapter.set(tasks);
                    refreshLayout.finishRefresh();
                    if (tasks == null) {
                        // A null first page turns load-more off. An empty list leaves load-more on
                        // but still shows the empty view.
                        refreshLayout.setEnableLoadMore(false);
                    }
                    findCachedViewById(R.id.tv_empty).setVisibility(tasks == null || tasks.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    adapter.addAll(tasks);
                    refreshLayout.finishLoadMore(true);
                }
                finishLoadList(tasks);
            }
        });
        // Requests page 1 once the observer is in place.
        viewModel.loadApplyTasks(currentPage);
    }

    public static final class Companion {
        private Companion() {
        }

        public final MyApplyTasksFragment newInstance() {
            return new MyApplyTasksFragment();
        }
    }
}
