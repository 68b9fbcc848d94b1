/*
 * Shows the user's wallet: a balance from WalletViewModel and a paged list of trades in a
 * RecyclerView inside a SmartRefreshLayout. init sets up the list, the back button and the refresh
 * and load-more listeners, then calls initViewModel, which creates the view model, observes its
 * balance and trades LiveData and requests the balance. Refresh resets curPage to 1 and load-more
 * increments it, and both then call getTrades for that page. The trades observer reads curPage to
 * decide whether an arriving page replaces the list or is appended, so curPage must still hold the
 * requested page when the result lands.
 */
package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.mine.model.BalanceResp;
import com.obnotix.buding.mine.model.TradeVO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WalletActivity extends BaseActivity {
    /**
     * Static holder for launch, so callers start this screen with
     * WalletActivity.Companion.launch(context).
     */
    public static final WalletActivity.Companion Companion = new WalletActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Created on first use by findCachedViewById and maps each view id to the View found for it.
     */
    private HashMap viewCache;
    /**
     * One-based number of the trades page last requested; the value 1 means the list is being
     * rebuilt from scratch.
     */
    private int curPage = 1;
    private WalletViewModel viewModel;
    /**
     * Starts empty and is filled only by the trades observer.
     */
    private final BillDetailsAdapter adapter = new BillDetailsAdapter((List) (new ArrayList()));

    /**
     * Requests the page in curPage; the result comes back through the trades LiveData observed in
     * initViewModel, not as a return value. viewModel is assigned in initViewModel, so this must
     * not run before that.
     */
    private final void getTrades() {
        WalletViewModel model = this.viewModel;

        model.requestTrades(this.curPage);
    }

    private final void initViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        WalletViewModel model = this.viewModel;

        MutableLiveData<LiveDataResult<BalanceResp>> balanceData = model.getBalance();
        LifecycleOwner owner = this;
        final Activity activity = this;
        // The withdraw button gets its click handler only once a balance has arrived, and the
        // handler captures that balance.
        balanceData.observe(owner, new BaseLiveDataObserver(activity) {
            public void showBalance(final BalanceResp result) {
                if (result != null) {
                    TextView balanceView = (TextView) WalletActivity.this.findCachedViewById(R.id.tv_balance);
                    // Rounds to two decimals, e.g. a balance of 12.5 shows as "12.50".
                    balanceView.setText(String.format("%.2f", result.getBalance()));
                    ((Button) WalletActivity.this.findCachedViewById(R.id.btn_bind)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Passes the balance as an intent extra; the withdraw screen treats
                            // -1.0 as a missing balance.
                            WithDrawActivity.Companion.launch(WalletActivity.this, result.getBalance());
                        }
                    });
                }

            }

            @Override
            public void onSuccess(Object result) {
                this.showBalance((BalanceResp) result);
            }
        });

        // Page 1 replaces the adapter contents and ends the refresh animation, while any later
        // page is appended and ends load-more. For example, after a pull to refresh curPage is 1
        // and set is used; after two load-mores curPage is 3 and addAll is used.
        model.getTrades().observe(owner, new BaseLiveDataObserver<List<? extends TradeVO>>(activity, (SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)) {
            @Override
            public void onSuccess(List<? extends TradeVO> result) {
                if (WalletActivity.this.curPage == 1) {
                    WalletActivity.this.adapter.set(result);
                    ((SmartRefreshLayout) WalletActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                } else {
                    WalletActivity.this.adapter.addAll(result);
                    ((SmartRefreshLayout) WalletActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
                }

                // Runs for every page, whichever branch above was taken.
                this.finishLoadList(result);
            }
        });

        // Trades are not requested here; they load only through getTrades, called from the refresh
        // and load-more listeners.
        model.fetchBalance();
    }

    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void init() {
        RecyclerView detailsView = (RecyclerView) this.findCachedViewById(R.id.rv_details);
        detailsView.setLayoutManager(new LinearLayoutManager(this));
        detailsView.setAdapter(this.adapter);
        ((ImageView) this.findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WalletActivity.this.onBackPressed();
            }
        });
        ((SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).autoRefresh();
        ((SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // A refresh always restarts at page 1 so that the observer replaces the list
                // instead of appending to it.
                WalletActivity.this.curPage = 1;
                WalletActivity.this.getTrades();
            }
        });
        ((SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                WalletActivity activity = WalletActivity.this;
                int page = activity.curPage;
                // Advances the page before the request, so the observer sees curPage above 1 and
                // appends.
                activity.curPage = page + 1;
                WalletActivity.this.getTrades();
            }
        });
        // Runs after the listeners are set and assigns viewModel, which getTrades reads.
        this.initViewModel();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the screen with no extras.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, WalletActivity.class));
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
