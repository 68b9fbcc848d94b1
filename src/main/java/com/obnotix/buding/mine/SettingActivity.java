package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.common.H5Activity;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.login.LoginActivity;
import com.obnotix.image.ImageLoaderProvider;
import com.obnotix.buding.util.AppExtensionsKt;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingActivity extends BaseActivity {
    private UserViewModel userViewModel;
    public static final SettingActivity.Companion Companion = new SettingActivity.Companion((DefaultConstructorMarker) null);
    private HashMap viewCache;

    @Override
    protected void init() {
        ((TextView) this.findCachedViewById(R.id.tv_exit_login)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MaterialDialog dialog = new MaterialDialog(SettingActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "确定要退出登录吗?");
                Function1 action = (Function1) (new Function1<MaterialDialog, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog it) {
                        UserSession.INSTANCE.logout();
                        LoginActivity.Companion.launch((Context) SettingActivity.this);
                        return Unit.INSTANCE;
                    }
                });
                dialog.positiveButton(R.string.confirm, null, action);
                action = (Function1) CancelDialogAction.INSTANCE;
                dialog.negativeButton(R.string.cancel, null, action);
                dialog.show();
            }
        }));
        TextView phoneView = (TextView) this.findCachedViewById(R.id.tv_phone);
        phoneView.setText((CharSequence) UserSession.INSTANCE.getPhone());
        ((RelativeLayout) this.findCachedViewById(R.id.rl_phone)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChangePhoneActivity.Companion.launch((Context) SettingActivity.this);
            }
        }));
        ((TextView) this.findCachedViewById(R.id.tv_black_list)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BlacklistActivity.Companion.launch((Context) SettingActivity.this);
            }
        }));
        ((TextView) this.findCachedViewById(R.id.tv_help)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                H5Activity.Companion.launch((Context) SettingActivity.this, "http://www.appmaker.example/app-pages/app-help.html", "帮助");
            }
        }));
        ((TextView) this.findCachedViewById(R.id.tv_cache)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ImageLoaderProvider.getLoader().clearCache((Context) SettingActivity.this);
                AppExtensionsKt.toast((Activity) SettingActivity.this, "缓存清理成功");
            }
        }));
        SwitchButton pushButton = (SwitchButton) this.findCachedViewById(R.id.sb_push);
        pushButton.setChecked(UserSession.INSTANCE.isPushEnabled());
        ((SwitchButton) this.findCachedViewById(R.id.sb_push)).setOnCheckedChangeListener((SwitchButton.OnCheckedChangeListener) (new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // 1 turns push on, 2 turns it off
                if (isChecked) {
                    SettingActivity.this.userViewModel.setPushStatus(1);
                } else {
                    SettingActivity.this.userViewModel.setPushStatus(2);
                }

            }
        }));
        this.userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        UserViewModel model = this.userViewModel;

        BaseLiveDataObserver observer = new BaseLiveDataObserver<Object>(this) {
            @Override
            public void onSuccess(Object t) {
                // nothing to update on success
            }
        };
        LifecycleOwner owner = (LifecycleOwner) this;
        Observer liveDataObserver = (Observer) observer;
        model.getUserInfo().observe(owner, liveDataObserver);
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
        return R.layout.activity_setting;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
