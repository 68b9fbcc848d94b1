/*
 * Shows the user's own published tasks as a paged list in a pull-to-refresh RecyclerView. init
 * sets up the list, its divider and the refresh and load-more listeners, and onActivityCreated
 * gets the view model, observes its task list and requests the first page. currentPage is shared:
 * each listener sets it before asking the view model for a page, and the observer reads it to
 * decide whether the result replaces the list or is appended. Views are looked up through a
 * per-fragment id cache that is cleared in onDestroyView.
 */
package com.obnotix.buding.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseFragment;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.mine.model.MyTaskResp;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.obnotix.buding.helper.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * The static Companion instance offers newInstance for creating this fragment.
 */
public final class MyPublishTasksFragment extends BaseFragment {
    public static final Companion Companion = new Companion();
    private MyTaskAdapter adapter;
    /**
     * Page of the most recent request; page 1 replaces the adapter's contents, while any later
     * page is appended.
     */
    private int currentPage = 1;
    private MyTasksViewModel viewModel;
    private HashMap viewCache;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.my_publish_tasks_fragment;
    }

    @Override
    protected void init() {
        RecyclerView tasksView = (RecyclerView) findCachedViewById(R.id.rv_tasks);
        tasksView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.adapter = MyTaskAdapter.Companion.createApply(this);
        ((RecyclerView) findCachedViewById(R.id.rv_tasks)).addItemDecoration(new DividerItemDecoration(this.getContext(), 1,  DensityUtils.dp2px(this.getContext(), 10f), Color.parseColor("#F4F4F4")));

        tasksView = (RecyclerView) findCachedViewById(R.id.rv_tasks);
        tasksView.setAdapter(adapter);

        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Resetting to 1 makes the observer replace the list; for example, after pages 1
                // to 3 were shown, a pull-to-refresh requests page 1 and shows only that page.
                currentPage = 1;
                viewModel.loadMyTasks(currentPage);
            }
        });

        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // Incremented before the request so the observer sees a page above 1 and appends;
                // for example, from page 2 this requests page 3.
                currentPage++;
                viewModel.loadMyTasks(currentPage);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes.
        ViewModel model = ViewModelProviders.of(this).get(MyTasksViewModel.class);
        this.viewModel = (MyTasksViewModel) model;

        // The observer is bound to the view's lifecycle and is removed when the view is
        // destroyed.
        this.viewModel.getMyTasks().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<List<? extends MyTaskResp>>(this.getActivity(), ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout))) {
            @Override
            public void onSuccess(List<? extends MyTaskResp> resp) {
                // The branch depends on the page that was last requested, not on anything in the
                // response itself.
                if(currentPage == 1){
                    adapter.set(resp);
                    ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishRefresh();

                    // A null or empty first page shows the empty view; any other list hides it.
                    if(resp == null || resp.isEmpty()){
                        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
                        TextView emptyView = (TextView) findCachedViewById(R.id.tv_empty);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        TextView emptyView = (TextView) findCachedViewById(R.id.tv_empty);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages are added after the items already shown, and the load-more
                    // footer is closed as successful.
                    adapter.addAll(resp);
                    ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }

                // Called for every successful response, whether first or later page.
                finishLoadList(resp);
            }
        });

        // The first request is sent only after the observer is attached, so its result reaches the
        // observer.
        viewModel.loadMyTasks(currentPage);
    }

    // Looks up views by id and caches them until the view is destroyed.
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A missing entry and a cached null both lead to a fresh lookup.
        if (view == null) {
            View rootView = this.getView();
            // Before the fragment has a view, or after it is gone, null is returned and nothing is
            // cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // Ids are stored as boxed Integer keys.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views from a destroyed hierarchy being returned once the view
        // is created again.
        clearFindViewByIdCache();
    }


    public static final class Companion {
        private Companion() {
        }

        public final MyPublishTasksFragment newInstance() {
            return new MyPublishTasksFragment();
        }
    }
}
