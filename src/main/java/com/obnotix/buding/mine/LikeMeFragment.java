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

@kotlin.Metadata(mv = {1, 1, 15}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000f2\u00020\u0001:\u0001\u000fB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\u0006H\u0014J\b\u0010\n\u001a\u00020\u000bH\u0014J\u0012\u0010\f\u001a\u00020\u000b2\b\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010"}, d2 = {"Lcom/obnotix/buding/mine/LikeMeFragment;", "Lcom/obnotix/buding/base/BaseFragment;", "()V", "adapter", "Lcom/obnotix/buding/mine/MyLikesAdapter;", "currentPage", "", "viewModel", "Lcom/obnotix/buding/mine/MyLikesViewModel;", "getLayoutInflateId", "init", "", "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_release"})
public final class LikeMeFragment extends com.obnotix.buding.base.BaseFragment {
    private com.obnotix.buding.mine.MyLikesViewModel viewModel;
    private int currentPage = 1;
    private com.obnotix.buding.mine.MyLikesAdapter adapter;
    private java.util.HashMap cachedViews;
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
        viewModel.getMyLikes().observe(this, new BaseLiveDataObserver<List<? extends MyLikes>>(getActivity(),
                (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(List<? extends MyLikes> list) {
                // The first page replaces the list, later pages are appended
                if (LikeMeFragment.this.currentPage == 1) {
                    LikeMeFragment.this.adapter.setData(list);
                    ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).b();
                    if (list == null) {
                        ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).c(false);
                        ((TextView) LikeMeFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) LikeMeFragment.this.findCachedViewById(R.id.tv_empty)).setVisibility(View.GONE);
                    }
                } else {
                    LikeMeFragment.this.adapter.addData(list);
                    ((SmartRefreshLayout) LikeMeFragment.this.findCachedViewById(R.id.refresh_layout)).h(true);
                }
                onDataHandled(list);
            }
        });
        viewModel.loadLikeMe(currentPage);
    }
    
    public LikeMeFragment() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View findCachedViewById(int i) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void clearViewCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    
    @kotlin.Metadata(mv = {1, 1, 15}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/obnotix/buding/mine/LikeMeFragment$Companion;", "", "()V", "newInstance", "Lcom/obnotix/buding/mine/LikeMeFragment;", "app_release"})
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
