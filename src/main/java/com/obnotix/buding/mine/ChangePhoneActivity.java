package com.obnotix.buding.mine;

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
  
  public static final InputCodeViewModel getViewModel(ChangePhoneActivity activity)
  {
    return activity.viewModel;
  }
  
  @Override
  protected void init()
  {
    viewModel = ViewModelProviders.of(this).get(InputCodeViewModel.class);
    ((TextView)findCachedViewById(R.id.tv_get_code)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        String phone = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_phone));
        CharSequence text = (CharSequence)phone;
        int phoneBlank;
        if ((text != null) && (!StringsKt.isBlank(text))) {
          phoneBlank = 0;
        } else {
          phoneBlank = 1;
        }
        if (phoneBlank != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码不能为空");
          return;
        }
        if (phone.length() != 11)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码长度不对");
          return;
        }
        ChangePhoneActivity.getViewModel(ChangePhoneActivity.this).getMsgCode(phone, true);
        // Disabled until the countdown ends or sending the code fails
        view.setClickable(false);
      }
    });
    ((TextView)findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        String phone = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_phone));
        CharSequence text = (CharSequence)phone;
        int blankDefault = 1;
        int phoneBlank;
        if ((text != null) && (!StringsKt.isBlank(text))) {
          phoneBlank = 0;
        } else {
          phoneBlank = 1;
        }
        if (phoneBlank != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码不能为空");
          return;
        }
        if (phone.length() != 11)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "手机号码长度不对");
          return;
        }
        String code = CommonUtils.getTrimmedText((EditText)findCachedViewById(R.id.et_code));
        text = (CharSequence)code;
        int codeBlank = blankDefault;
        if (text != null)
        {
          codeBlank = blankDefault;
          if (!StringsKt.isBlank(text)) {
            codeBlank = 0;
          }
        }
        if (codeBlank != 0)
        {
          AppExtensionsKt.toast(ChangePhoneActivity.this, "验证码不能为空");
          return;
        }
        InputCodeViewModel model = ChangePhoneActivity.getViewModel(ChangePhoneActivity.this);
        LoginReq req = new LoginReq();
        req.setMobile(phone);
        req.setCode(code);
        model.changePhone(req);
      }
    });
    viewModel.getElapsedTime().observe(this, new Observer<Integer>()
    {
      @Override
      public final void onChanged(Integer seconds)
      {
        if ((seconds != null) && (seconds.intValue() == 0))
        {
          TextView getCodeView = (TextView)findCachedViewById(R.id.tv_get_code);
          getCodeView.setClickable(true);
          getCodeView.setText("获取验证码");
          getCodeView.setTextColor(getCodeView.getResources().getColor(R.color.black));
          return;
        }
        TextView getCodeView = (TextView)findCachedViewById(R.id.tv_get_code);
        getCodeView.setText("等待(" + seconds + "s)");
      }
    });
    viewModel.getChangeSuccess().observe(this, new BaseLiveDataObserver(this)
    {
      public void onPhoneChanged(Empty result)
      {
        String str = CommonUtils.getTrimmedText((EditText)ChangePhoneActivity.this.findCachedViewById(R.id.et_phone));
        AppExtensionsKt.toast(ChangePhoneActivity.this, "修改手机号成功");
        UserSession session = UserSession.INSTANCE;
        session.setMobile(str);
        ChangePhoneActivity.this.finish();
      }
      
      @Override
      public void onSuccess(Object result)
      {
        onPhoneChanged((Empty)result);
      }
    });
    viewModel.getCodeType().observe(this, new BaseLiveDataObserver(this)
    {
      public void onCodeSent(Map<String, String> result)
      {
        ChangePhoneActivity.getViewModel(ChangePhoneActivity.this).countDown();
        ((TextView)ChangePhoneActivity.this.findCachedViewById(R.id.tv_get_code)).setTextColor(ChangePhoneActivity.this.getResources().getColor(R.color.grey));
      }
      
      @Override
      public void onError(String message)
      {
        AppExtensionsKt.toast(ChangePhoneActivity.this, message);
        TextView getCodeView = (TextView)ChangePhoneActivity.this.findCachedViewById(R.id.tv_get_code);
        getCodeView.setClickable(true);
      }
      
      @Override
      public void onSuccess(Object result)
      {
        onCodeSent((Map)result);
      }
    });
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
    return R.layout.activity_change_phone;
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
      context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }
  }
}
