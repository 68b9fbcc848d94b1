package com.obnotix.buding.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.message.MsgHelper;
import com.obnotix.buding.mine.model.FanResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BlacklistActivity
  extends BaseActivity
{
  public static final Companion Companion = new Companion(null);
  private UserViewModel userViewModel;
  private UserAdapter adapter;
  private HashMap viewCache;
  private int currentPage = 1;

  public static final int getCurrentPage(BlacklistActivity activity)
  {
    return activity.currentPage;
  }
  
  public static final UserAdapter getAdapter(BlacklistActivity activity)
  {
    return activity.adapter;
  }
  
  @Override
  protected void init()
  {
    UserAdapter blacklistAdapter = UserAdapter.Companion.createBlacklistAdapter();
    adapter = blacklistAdapter;
    // Asks for confirmation, then removes the user from the blacklist and reloads the list
    blacklistAdapter.setItemLongClickAction(new Function1<FanResp, Unit>()
    {
      @Override
      public Unit invoke(final FanResp vo)
      {
        MaterialDialog dialog = new MaterialDialog(BlacklistActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(null, "确定取消拉黑TA吗?");
        dialog.positiveButton(R.string.confirm, null, new Function1<MaterialDialog, Unit>()
        {
          @Override
          public Unit invoke(MaterialDialog it)
          {
            MsgHelper.INSTANCE.removeFromBlackList(BlacklistActivity.this, vo.getUserId(), new Function0<Unit>()
            {
              @Override
              public Unit invoke()
              {
                refresh();
                return Unit.INSTANCE;
              }
            });
            return Unit.INSTANCE;
          }
        });
        dialog.negativeButton(R.string.cancel, null, NoOpDialogAction.INSTANCE);
        dialog.show();
        return Unit.INSTANCE;
      }
    });
    ((SmartRefreshLayout)findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener()
    {
      @Override
      public final void onRefresh(RefreshLayout it)
      {
        refresh();
      }
    });
    ((SmartRefreshLayout)findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener()
    {
      @Override
      public final void onLoadMore(RefreshLayout it)
      {
        loadMore();
      }
    });
    RecyclerView listView = (RecyclerView)findCachedViewById(R.id.rv_blacklist);
    listView.setAdapter(adapter);
    listView = (RecyclerView)findCachedViewById(R.id.rv_blacklist);
    listView.setLayoutManager(new LinearLayoutManager(this));
    userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    userViewModel.getBlacklist().observe(this, new BaseLiveDataObserver<List<? extends FanResp>>(this, (SmartRefreshLayout)findCachedViewById(R.id.refresh_layout))
    {
      @Override
      public void onSuccess(List<? extends FanResp> users)
      {
        // The first page replaces the list, later pages are appended
        if (BlacklistActivity.getCurrentPage(BlacklistActivity.this) == 1)
        {
          BlacklistActivity.getAdapter(BlacklistActivity.this).set(users);
          ((SmartRefreshLayout)BlacklistActivity.this.findCachedViewById(R.id.refresh_layout)).finishRefresh();
        }
        else
        {
          BlacklistActivity.getAdapter(BlacklistActivity.this).addAll(users);
          ((SmartRefreshLayout)BlacklistActivity.this.findCachedViewById(R.id.refresh_layout)).finishLoadMore(true);
        }
        finishLoadList(users);
      }
    });
    ((SmartRefreshLayout)findCachedViewById(R.id.refresh_layout)).autoRefresh();
  }
  
  private final void loadMore()
  {
    currentPage += 1;
    userViewModel.loadBlacklist(currentPage);
  }
  
  private final void refresh()
  {
    currentPage = 1;
    userViewModel.loadBlacklist(currentPage);
  }
  
  @Override
  public View findCachedViewById(int viewId)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cached = (View)viewCache.get(Integer.valueOf(viewId));
    View view = cached;
    if (cached == null)
    {
      view = findViewById(viewId);
      viewCache.put(Integer.valueOf(viewId), view);
    }
    return view;
  }
  
  @Override
  protected int getLayoutInflateId()
  {
    return R.layout.activity_blacklist;
  }
  
  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final void launch(Context context)
    {
      context.startActivity(new Intent(context, BlacklistActivity.class));
    }
  }
}
