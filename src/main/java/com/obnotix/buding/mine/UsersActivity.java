/*
 * Shows a paged list of either fans or followed users, chosen by the KEY_TYPE extra: 1 selects
 * fans and any other value selects followings. Pull-to-refresh resets currentPage to 1 and
 * load-more increments it, and each call asks UserViewModel for that page. The result observers
 * read currentPage to decide whether to replace or append the adapter's contents. Tapping a user
 * follows or unfollows them, and the action and error results both reload page 1 of the active
 * list.
 */
package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.mine.model.FanResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class UsersActivity extends BaseActivity {

    /**
     * One-based page cursor shared by the refresh and load-more handlers and read by the result
     * observers; it must change before the load call so that the observer sees the matching page.
     */
    private int currentPage = 1;
    private UserViewModel userViewModel;
    private UserAdapter adapter;
    private HashMap viewCache;

    @Override
    protected void init() {
        this.userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // A missing extra yields 0, which falls into the followings branch, as does any value
        // other than 1.
        final int key = this.getIntent().getIntExtra("KEY_TYPE", 0);
        TextView titleView = (TextView)this.findCachedViewById(R.id.tv_title);
        if(key == 1) {
            this.adapter = UserAdapter.Companion.forFans();
            titleView.setText((CharSequence)"粉丝列表");
            UserViewModel viewModel = this.userViewModel;

            // Requests the first page before the observer is attached below; LiveData hands the
            // latest value to the observer once the activity is active.
            viewModel.loadFans(this.currentPage);
            ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    UsersActivity.this.refreshFans();
                }
            }));
            ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout it) {
                    UsersActivity.this.loadMoreFans();
                }
            }));

            viewModel.getFansResult().observe((LifecycleOwner)this, (Observer)(new BaseLiveDataObserver<List<? extends FanResp>>((Activity)this, (SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)) {
                @Override
                public void onSuccess(List<? extends FanResp> data) {
                    // For example, after two load-mores currentPage is 3, so the page is appended;
                    // a refresh resets it to 1 and the list is replaced.
                    if(UsersActivity.this.currentPage == 1) {
                        UsersActivity.this.adapter.set(data);
                    } else {
                        UsersActivity.this.adapter.addAll(data);
                    }
                    ((SmartRefreshLayout)UsersActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                    ((SmartRefreshLayout)UsersActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore();
                }
            }));
        } else {
            this.adapter = UserAdapter.Companion.forFollowing();
            titleView.setText((CharSequence)"关注列表");
            UserViewModel viewModel = this.userViewModel;

            viewModel.loadFollowings(this.currentPage);
            ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener((OnRefreshListener)(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    UsersActivity.this.refreshFollowings();
                }
            }));
            ((SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout it) {
                    UsersActivity.this.loadMoreFollowings();
                }
            }));

            viewModel.getFollowingsResult().observe((LifecycleOwner)this, (Observer)(new BaseLiveDataObserver<List<? extends FanResp>>((Activity)this, (SmartRefreshLayout)this.findCachedViewById(R.id.refresh_layout)) {
                @Override
                public void onSuccess(List<? extends FanResp> data) {
                    // A null page leaves the adapter unchanged but still stops both indicators
                    // below.
                    if(data != null) {
                        // every user in the followings list is already followed
                        Iterable iterable = (Iterable)data;
                        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for(FanResp fan : (Iterable<FanResp>)iterable) {
                            // Mutates each item in place, so the same objects handed to the
                            // adapter below carry this state.
                            fan.setFollowState(1);
                            collection.add(Unit.INSTANCE);
                        }
                        List marked = (List)collection;

                        if(UsersActivity.this.currentPage == 1) {
                            UsersActivity.this.adapter.set(data);
                        } else {
                            UsersActivity.this.adapter.addAll(data);
                        }
                    }
                    ((SmartRefreshLayout)UsersActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
                    ((SmartRefreshLayout)UsersActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore();
                }
            }));
        }

        // Runs after either branch has assigned adapter, so the RecyclerView always gets the
        // adapter that matches the chosen list.
        RecyclerView usersView = (RecyclerView)this.findCachedViewById(R.id.rv_users);
        usersView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
        usersView = (RecyclerView)this.findCachedViewById(R.id.rv_users);
        UserAdapter userAdapter = this.adapter;

        usersView.setAdapter((RecyclerView.Adapter)userAdapter);

        // Follows or unfollows the clicked user depending on the current state
        final class FanClickHandler extends Lambda implements Function1 {
            /**
             * One is the arity of the Function1 this handler implements.
             */
            FanClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                // Bridge from the erased Function1 signature to the typed overload; the Unit
                // return satisfies the Kotlin function contract.
                invoke((FanResp)item);
                return Unit.INSTANCE;
            }

            public final void invoke(FanResp it) {
                // The item's current follow state picks the opposite action, so each tap toggles
                // it.
                if(it.isFollow()) {
                    UserViewModel viewModel = UsersActivity.this.userViewModel;
                    String userId = it.getUserId();
                    viewModel.unfollow(userId);
                } else {
                    UserViewModel viewModel = UsersActivity.this.userViewModel;
                    String userId = it.getUserId();
                    viewModel.follow(userId);
                }
            }
        }
        // Attached to the local adapter reference, which is the same object already set on the
        // RecyclerView.
        userAdapter.setOnFanClickListener((Function1)(new FanClickHandler()));
        UserViewModel viewModel = this.userViewModel;

        LiveData<LiveDataResult<Object>> actionResult = viewModel.getActionResult();
        LifecycleOwner owner = (LifecycleOwner)this;
        Activity activity = (Activity)this;
        actionResult.observe(owner, (Observer)(new BaseLiveDataObserver<Object>(activity) {
            @Override
            public void onSuccess(Object data) {
                // key is captured as final from init; reloading page 1 discards any further pages
                // already loaded, so a user scrolled to page 3 is taken back to the first page
                // with updated follow states.
                if(key == 1) {
                    UsersActivity.this.refreshFans();
                } else {
                    UsersActivity.this.refreshFollowings();
                }
            }
        }));

        // Handled the same way as the action result: its onSuccess reloads page 1 of whichever
        // list this screen shows.
        viewModel.getErrorResult().observe(owner, (Observer)(new BaseLiveDataObserver<Object>(activity) {
            @Override
            public void onSuccess(Object data) {
                if(key == 1) {
                    UsersActivity.this.refreshFans();
                } else {
                    UsersActivity.this.refreshFollowings();
                }
            }
        }));
    }

    /**
     * Resets the cursor before loading so that the fans observer replaces the list instead of
     * appending to it.
     */
    private final void refreshFans() {
        this.currentPage = 1;
        UserViewModel viewModel = this.userViewModel;

        viewModel.loadFans(this.currentPage);
    }

    /**
     * Same reset as refreshFans, but for the followings list.
     */
    private final void refreshFollowings() {
        this.currentPage = 1;
        UserViewModel viewModel = this.userViewModel;

        viewModel.loadFollowings(this.currentPage);
    }

    /**
     * Increments before loading with no upper bound here, so an empty last page still advances the
     * cursor.
     */
    private final void loadMoreFans() {
        ++this.currentPage;
        UserViewModel viewModel = this.userViewModel;

        viewModel.loadFans(this.currentPage);
    }

    /**
     * Same as loadMoreFans, but for the followings list.
     */
    private final void loadMoreFollowings() {
        ++this.currentPage;
        UserViewModel viewModel = this.userViewModel;

        viewModel.loadFollowings(this.currentPage);
    }

    /**
     * Identical cache to the one in AddBrandActivity: a null result is not remembered, so a
     * missing view is looked up again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_users;
    }

    public static final class Companion {
        /**
         * Puts 1 in KEY_TYPE, the only value that selects the fans branch in init.
         */
        public final void launchForFans(Context context) {
            Intent intent = new Intent(context, UsersActivity.class);
            intent.putExtra("KEY_TYPE", 1);
            context.startActivity(intent);
        }

        public final void launchForFollowing(Context context) {
            Intent intent = new Intent(context, UsersActivity.class);
            // Puts 0 in KEY_TYPE, which init treats as the followings list.
            intent.putExtra("KEY_TYPE", 0);
            context.startActivity(intent);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Assigned once in the static initializer below, giving callers a single shared launcher.
     */
    public static final UsersActivity.Companion Companion;

    static {
        UsersActivity.Companion instance = new UsersActivity.Companion((DefaultConstructorMarker)null);
        Companion = instance;
    }
}
