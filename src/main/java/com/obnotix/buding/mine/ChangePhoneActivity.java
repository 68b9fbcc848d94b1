package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.login.InputCodeViewModel;
import com.obnotix.buding.login.model.LoginReq;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class ChangePhoneActivity
  extends BaseActivity
{
  public static final Companion Companion = new Companion(null);
  private InputCodeViewModel viewModel;
  private HashMap viewCache;
  
  public static final InputCodeViewModel getViewModel(ChangePhoneActivity paramChangePhoneActivity)
  {
    return paramChangePhoneActivity.viewModel;
  }
  
  @Override
  protected void init()
  {
    viewModel = ViewModelProviders.of(this).get(InputCodeViewModel.class);
    ((TextView)findCachedViewById(R.id.tv_get_code)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        Object localObject = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_phone));
        CharSequence localCharSequence = (CharSequence)localObject;
        int i;
        if ((localCharSequence != null) && (!StringsKt.isBlank(localCharSequence))) {
          i = 0;
        } else {
          i = 1;
        }
        if (i != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码不能为空");
          return;
        }
        if (((String)localObject).length() != 11)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码长度不对");
          return;
        }
        ChangePhoneActivity.getViewModel(ChangePhoneActivity.this).getMsgCode((String)localObject, true);
        // Disabled until the countdown ends or sending the code fails
        paramAnonymousView.setClickable(false);
      }
    });
    ((TextView)findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        String str1 = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_phone));
        CharSequence localCharSequence = (CharSequence)str1;
        int k = 1;
        int i;
        if ((localCharSequence != null) && (!StringsKt.isBlank(localCharSequence))) {
          i = 0;
        } else {
          i = 1;
        }
        if (i != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码不能为空");
          return;
        }
        if (str1.length() != 11)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码长度不对");
          return;
        }
        String str2 = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_code));
        localCharSequence = (CharSequence)str2;
        int j = k;
        if (localCharSequence != null)
        {
          j = k;
          if (!StringsKt.isBlank(localCharSequence)) {
            j = 0;
          }
        }
        if (j != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "验证码不能为空");
          return;
        }
        InputCodeViewModel localViewModel = ChangePhoneActivity.getViewModel(ChangePhoneActivity.this);
        LoginReq localLoginReq = new LoginReq();
        localLoginReq.setMobile(str1);
        localLoginReq.setCode(str2);
        localViewModel.changePhone(localLoginReq);
      }
    });
    viewModel.getElapsedTime().observe(this, new Observer<Integer>()
    {
      @Override
      public final void onChanged(Integer paramAnonymousInteger)
      {
        if ((paramAnonymousInteger != null) && (paramAnonymousInteger.intValue() == 0))
        {
          TextView localTextView = (TextView)findCachedViewById(R.id.tv_get_code);
          localTextView.setClickable(true);
          localTextView.setText("获取验证码");
          localTextView.setTextColor(localTextView.getResources().getColor(R.color.black));
          return;
        }
        TextView localTextView = (TextView)findCachedViewById(R.id.tv_get_code);
        localTextView.setText("等待(" + paramAnonymousInteger + "s)");
      }
    });
    viewModel.getChangeSuccess().observe(this, (Observer)new BaseLiveDataObserver((Activity)this)
    {
      public void onPhoneChanged(Empty paramAnonymousEmpty)
      {
        String str = CommonUtils.getTrimmedText((EditText)ChangePhoneActivity.this.findCachedViewById(R.id.et_phone));
        AppExtensionsKt.toast(ChangePhoneActivity.this, "修改手机号成功");
        UserSession localUserSession = UserSession.INSTANCE;
        localUserSession.setMobile(str);
        ChangePhoneActivity.this.finish();
      }
      
      @Override
      public void onSuccess(Object paramAnonymousObject)
      {
        onPhoneChanged((Empty)paramAnonymousObject);
      }
    });
    viewModel.getCodeType().observe(this, (Observer)new BaseLiveDataObserver((Activity)this)
    {
      public void onCodeSent(Map<String, String> paramAnonymousMap)
      {
        ChangePhoneActivity.getViewModel(ChangePhoneActivity.this).countDown();
        ((TextView)ChangePhoneActivity.this.findCachedViewById(R.id.tv_get_code)).setTextColor(ChangePhoneActivity.this.getResources().getColor(R.color.grey));
      }
      
      @Override
      public void onError(String paramAnonymousString)
      {
        AppExtensionsKt.toast(ChangePhoneActivity.this, paramAnonymousString);
        TextView localTextView = (TextView)ChangePhoneActivity.this.findCachedViewById(R.id.tv_get_code);
        localTextView.setClickable(true);
      }
      
      @Override
      public void onSuccess(Object paramAnonymousObject)
      {
        onCodeSent((Map)paramAnonymousObject);
      }
    });
  }
  
  public View findCachedViewById(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView2 = (View)viewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView1 = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  protected int getLayoutInflateId()
  {
    return R.layout.activity_change_phone;
  }
  
  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }

    public final void launch(Context paramContext)
    {
      paramContext.startActivity(new Intent(paramContext, ChangePhoneActivity.class));
    }
  }
}
