package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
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

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 15}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u000e2\u00020\u0001:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\u0006H\u0014J\b\u0010\n\u001a\u00020\u000bH\u0014J\b\u0010\f\u001a\u00020\u000bH\u0002J\b\u0010\r\u001a\u00020\u000bH\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lcom/obnotix/buding/mine/BlacklistActivity;", "Lcom/obnotix/buding/base/BaseActivity;", "()V", "adapter", "Lcom/obnotix/buding/mine/UserAdapter;", "currentPage", "", "userViewModel", "Lcom/obnotix/buding/common/UserViewModel;", "getLayoutInflateId", "init", "", "loadMore", "refresh", "Companion", "app_release"})
public final class BlacklistActivity
  extends BaseActivity
{
  public static final Companion Companion = new Companion(null);
  private UserViewModel userViewModel;
  private UserAdapter adapter;
  private HashMap viewCache;
  private int currentPage = 1;

  public static final int getCurrentPage(BlacklistActivity paramBlacklistActivity)
  {
    return paramBlacklistActivity.currentPage;
  }
  
  public static final UserAdapter getAdapter(BlacklistActivity paramBlacklistActivity)
  {
    return paramBlacklistActivity.adapter;
  }
  
  @Override
  protected void init()
  {
    UserAdapter localAdapter = UserAdapter.Companion.create();
    adapter = localAdapter;
    // Asks for confirmation, then removes the user from the blacklist and reloads the list
    localAdapter.setItemLongClickAction(new Function1<FanResp, Unit>()
    {
      @Override
      public Unit invoke(final FanResp vo)
      {
        MaterialDialog dialog = new MaterialDialog(BlacklistActivity.this, null, 2, null);
        MaterialDialog.a(dialog, null, "确定取消拉黑TA吗?", 1, null);
        MaterialDialog.b(dialog, Integer.valueOf(R.string.confirm), null, new Function1<MaterialDialog, Unit>()
        {
          @Override
          public Unit invoke(MaterialDialog it)
          {
            MsgHelper.INSTANCE.removeFromBlacklist(BlacklistActivity.this, vo.getUserId(), new Function0<Unit>()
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
        }, 2, null);
        MaterialDialog.c(dialog, Integer.valueOf(R.string.cancel), null, NoOpDialogAction.INSTANCE, 2, null);
        dialog.show();
        return Unit.INSTANCE;
      }
    });
    ((SmartRefreshLayout)_$_findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener()
    {
      @Override
      public final void onRefresh(RefreshLayout it)
      {
        refresh();
      }
    });
    ((SmartRefreshLayout)_$_findCachedViewById(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener()
    {
      @Override
      public final void onLoadMore(RefreshLayout it)
      {
        loadMore();
      }
    });
    RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(R.id.rv_blacklist);
    localRecyclerView.setAdapter(adapter);
    localRecyclerView = (RecyclerView)_$_findCachedViewById(R.id.rv_blacklist);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    userViewModel.getBlacklist().observe(this, (Observer)new BaseLiveDataObserver<List<? extends FanResp>>((Activity)this, (SmartRefreshLayout)_$_findCachedViewById(R.id.refresh_layout))
    {
      @Override
      public void onSuccess(List<? extends FanResp> paramAnonymousList)
      {
        // The first page replaces the list, later pages are appended
        if (BlacklistActivity.getCurrentPage(BlacklistActivity.this) == 1)
        {
          BlacklistActivity.getAdapter(BlacklistActivity.this).set(paramAnonymousList);
          ((SmartRefreshLayout)BlacklistActivity.this._$_findCachedViewById(R.id.refresh_layout)).b();
        }
        else
        {
          BlacklistActivity.getAdapter(BlacklistActivity.this).addAll(paramAnonymousList);
          ((SmartRefreshLayout)BlacklistActivity.this._$_findCachedViewById(R.id.refresh_layout)).h(true);
        }
        finishLoadList(paramAnonymousList);
      }
    });
    ((SmartRefreshLayout)_$_findCachedViewById(R.id.refresh_layout)).f();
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
  public View _$_findCachedViewById(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView = (View)viewCache.get(Integer.valueOf(paramInt));
    Object localObject = localView;
    if (localView == null)
    {
      localObject = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localObject);
    }
    return (View)localObject;
  }
  
  @Override
  protected int getLayoutInflateId()
  {
    return R.layout.activity_blacklist;
  }
  
  @Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lcom/obnotix/buding/mine/BlacklistActivity$Companion;", "", "()V", "launch", "", "context", "Landroid/content/Context;", "app_release"})
  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final void launch(Context paramContext)
    {
      paramContext.startActivity(new Intent(paramContext, BlacklistActivity.class));
    }
  }
}
