/*
 * Shows moments in a vertical list with pull-to-refresh and load-more, and opens the publish
 * screen from the add button. Refresh, load-more and onResume each set currentPage and ask
 * UserViewModel to load that page. A single observer on the moments LiveData then reads
 * currentPage to decide whether the result replaces the list or is appended to it. That makes
 * currentPage state shared between the request side and the result side. Views are fetched through
 * findCachedViewById, which remembers each findViewById lookup.
 */
package com.obnotix.buding.mine;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.mine.model.MomentVO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PersonalBrandActivity extends BaseActivity {
    // Views already looked up by id
    private HashMap<Integer, View> viewCache;
    /**
     * Starts empty and is filled only by the observer in init, through set or addAll.
     */
    private final MomentAdapter adapter = new MomentAdapter(new ArrayList<>(), false);
    /**
     * One-based number of the most recently requested page, which the observer reads when results
     * arrive.
     */
    private int currentPage = 1;
    private UserViewModel viewModel;
    public static final PersonalBrandActivity.Companion Companion = new PersonalBrandActivity.Companion();

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_personal_brand;
    }

    @Override
    protected void init() {
        // Scoped to this activity, so the moments LiveData survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        RecyclerView brandsView = (RecyclerView) this.findCachedViewById(R.id.rv_brands);
        brandsView.setLayoutManager(new LinearLayoutManager(this));
        brandsView = (RecyclerView) this.findCachedViewById(R.id.rv_brands);
        brandsView.setAdapter(this.adapter);
        ((SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Resetting to 1 before loading makes the observer replace the list rather than
                // append to it.
                PersonalBrandActivity.this.currentPage = 1;
                PersonalBrandActivity.this.viewModel.loadMoments(PersonalBrandActivity.this.currentPage);
            }
        });
        ((SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                PersonalBrandActivity activity = PersonalBrandActivity.this;
                // For example, after page 1 a load-more requests page 2, and the observer appends
                // that result and calls finishLoadMore(true).
                activity.currentPage = activity.currentPage + 1;
                PersonalBrandActivity.this.viewModel.loadMoments(PersonalBrandActivity.this.currentPage);
            }
        });
        ((TextView) this.findCachedViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PublishMomentActivity.Companion.launch(PersonalBrandActivity.this);
            }
        });
        // Page 1 replaces the list, later pages are appended.
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout);
        viewModel.getMoments().observe(this, new BaseLiveDataObserver<List<MomentVO>>(this, refreshLayout) {
            @Override
            public void onSuccess(List<MomentVO> moments) {
                // The branch depends on the page value at the moment the result arrives, not on
                // the page the request was made with.
                if (currentPage == 1) {
                    adapter.set(moments);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addAll(moments);
                    refreshLayout.finishLoadMore(true);
                }
                finishLoadList(moments);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, so coming back from publishing shows the new moment first.
        this.currentPage = 1;
        this.viewModel.loadMoments(this.currentPage);
    }

    @Override
    public View findCachedViewById(int id) {
        // The cache is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        // A miss calls findViewById and stores whatever comes back. A stored null reads back as a
        // miss, so that id is looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
