package com.obnotix.buding.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.mine.model.MyLikes;
import com.obnotix.buding.ui.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public final class LikeMeFragment extends com.obnotix.buding.base.BaseFragment {
    private com.obnotix.buding.mine.MyLikesViewModel viewModel;
    private int currentPage = 1;
    private com.obnotix.buding.mine.MyLikesAdapter adapter;
    private java.util.HashMap viewCache;
    public static final com.obnotix.buding.mine.LikeMeFragment.Companion Companion = new Companion();
    
    @java.lang.Override()
    protected int getLayoutInflateId() {
        return R.layout.fragment_like_me;
    }
    
    @java.lang.Override()
    protected void init() {
        RecyclerView rvTasks = (RecyclerView) findCachedViewById(R.id.rv_tasks);
        rvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = MyLikesAdapter.Companion.newInstance(this);
        ((RecyclerView) findCachedViewById(R.id.rv_tasks)).addItemDecoration(new DividerItemDecoration(getContext(), 1,
                DensityUtils.dp2px(getContext(), 10.0F), Color.parseColor("#F4F4F4")));
        ((RecyclerView) findCachedViewById(R.id.rv_tasks)).setAdapter(adapter);
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                currentPage = 1;
                viewModel.loadLikeMe(currentPage);
            }
        });
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout it) {
                currentPage = currentPage + 1;
                viewModel.loadLikeMe(currentPage);
            }
        });
    }
    
    @java.lang.Override()
    public void onActivityCreated(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MyLikesViewModel.class);
        viewModel.getMyLikes().observe(getViewLifecycleOwner(), new BaseLiveDataObserver<List<? extends MyLikes>>(getActivity(),
                (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(List<? extends MyLikes> list) {
                // The first page replaces the list, later pages are appended
                if (LikeMeFragment.this.currentPage == 1) {
                    LikeMeFragment.this.adapter.set(list);
                    ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                    if (list == null || list.isEmpty()) {
                        ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
                        ((TextView) LikeMeFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) LikeMeFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.GONE);
                    }
                } else {
                    LikeMeFragment.this.adapter.addAll(list);
                    ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }
                finishLoadList(list);
            }
        });
        viewModel.loadLikeMe(currentPage);
    }
    
    public LikeMeFragment() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
    
    public static final class Companion {
        
        @org.jetbrains.annotations.NotNull()
        public final com.obnotix.buding.mine.LikeMeFragment newInstance() {
            return new LikeMeFragment();
        }
        
        private Companion() {
            super();
        }
    }
}
