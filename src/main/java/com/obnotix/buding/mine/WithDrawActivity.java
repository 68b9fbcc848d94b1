/*
 * Lets the user request a withdrawal of a whole-number amount from the balance that the launching
 * screen passes in. init reads the balance extra and sets up the amount field, its clear icon and
 * the fill-all shortcut. It then gets WalletViewModel and UserViewModel and observes the withdraw
 * result and the user info. The withdraw button checks the amount locally, and only a value that
 * passes every check reaches WalletViewModel.requestWithdraw; a successful response shows a toast
 * and closes the screen. onResume asks for the user info again on each resume, and the observer
 * then redraws the account section.
 */
package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.common.UserViewModel;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WithDrawActivity extends BaseActivity {
    /**
     * Static holder for launch, which attaches the balance extra this screen requires.
     */
    public static final WithDrawActivity.Companion Companion = new WithDrawActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Created on first use by findCachedViewById and maps each view id to the View found for it.
     */
    private HashMap viewCache;
    /**
     * Assigned in init, which must run before onResume calls fetchUserInfo on it.
     */
    private UserViewModel userViewModel;
    /**
     * Assigned in init, then used by the withdraw button and the withdraw observer.
     */
    private WalletViewModel walletViewModel;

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
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init() {
        // -1.0 is the default when the extra is absent, so a missing balance is detected by
        // equality with that value; launch always supplies the extra.
        final double balance = this.getIntent().getDoubleExtra("KEY_BALANCE", -1.0D);
        if (balance == -1.0D) {
            AppExtensionsKt.toast((Activity) this, "\u83b7\u53d6\u4f59\u989d\u5931\u8d25");
            this.finish();
        }

        ((TextView) this.findCachedViewById(R.id.tv_withdraw_all)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            // Fills the field with the whole yuan of the balance, e.g. 25.5 becomes "25".
            @Override
            public final void onClick(View it) {
                ((EditText) WithDrawActivity.this.findCachedViewById(R.id.et_amount)).setText(String.valueOf((int) balance));
            }
        }));
        TextView explainView = (TextView) this.findCachedViewById(R.id.tv_balance_explain);
        Intrinsics.checkExpressionValueIsNotNull(explainView, "tv_balance_explain");
        // Appends the raw double, so 25.5 shows as "25.5" and 25.0 keeps its ".0".
        explainView.setText((CharSequence) ("\u4f59\u989d\uffe5" + balance));
        ((EditText) this.findCachedViewById(R.id.et_amount)).addTextChangedListener((TextWatcher) (new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon.
                if (s != null && s.length() > 0) {
                    ImageView clearView = (ImageView) WithDrawActivity.this.findCachedViewById(R.id.iv_clear);
                    clearView.setVisibility(View.VISIBLE);
                    ((ImageView) WithDrawActivity.this.findCachedViewById(R.id.iv_clear)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ((EditText) WithDrawActivity.this.findCachedViewById(R.id.et_amount)).setText((CharSequence) "");
                        }
                    }));
                } else {
                    ImageView clearView = (ImageView) WithDrawActivity.this.findCachedViewById(R.id.iv_clear);
                    clearView.setVisibility(View.GONE);
                }

            }
        }));
        this.walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        this.userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        ((Button) this.findCachedViewById(R.id.btn_withdraw)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Parses the trimmed text as an Int, so empty input or a decimal such as "10.5"
                // gives null and is rejected by the first check.
                String amountText = CommonUtils.getTrimmedText((EditText) WithDrawActivity.this.findCachedViewById(R.id.et_amount));
                Integer amount = StringsKt.toIntOrNull(amountText);
                if (amount == null) {
                    AppExtensionsKt.toast((Activity) WithDrawActivity.this, "\u63d0\u73b0\u91d1\u989d\u8f93\u5165\u5f02\u5e38");
                } else if (amount.intValue() < 10) {
                    AppExtensionsKt.toast((Activity) WithDrawActivity.this, "\u63d0\u73b0\u91d1\u989d\u4e0d\u5f97\u4f4e\u4e8e10\u5143");
                } else if (amount.intValue() > balance) {
                    AppExtensionsKt.toast((Activity) WithDrawActivity.this, "\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u4f59\u989d\uff0c\u60a8\u7684\u4f59\u989d\u4e3a" + balance);
                } else if (amount.intValue() > 2000) {
                    AppExtensionsKt.toast((Activity) WithDrawActivity.this, "\u63d0\u73b0\u91d1\u989d\u8d85\u51fa2000\u4e0a\u9650");
                } else {
                    WalletViewModel model = WithDrawActivity.this.walletViewModel;

                    // No result is returned here; the response arrives through the withdraw
                    // LiveData observed below.
                    model.requestWithdraw(amount.intValue());
                }

            }
        }));
        WalletViewModel walletModel = this.walletViewModel;

        MutableLiveData<LiveDataResult<Object>> withdrawData = walletModel.getWithdraw();
        LifecycleOwner owner = (LifecycleOwner) this;
        final Activity activity = (Activity) this;
        // On success it shows a confirmation toast and closes the screen, returning to the wallet.
        withdrawData.observe(owner, (Observer) (new BaseLiveDataObserver<Object>(activity) {
            @Override
            public void onSuccess(Object result) {
                AppExtensionsKt.toast((Activity) WithDrawActivity.this, "\u7533\u8bf7\u63d0\u73b0\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u540e\u53f0\u5ba1\u6838");
                WithDrawActivity.this.finish();
            }
        }));
        UserViewModel userModel = this.userViewModel;

        // Redraws the account section each time user info arrives, which happens again after every
        // resume.
        userModel.getUserInfo().observe(owner, (Observer) (new BaseLiveDataObserver(activity) {
            public void showUserInfo(UserInfoVO result) {
                // Shows the bound Alipay account only when both account and real name are present
                boolean bound = false;
                if (result != null) {
                    UserInfoVO.UserConfigBean config = result.getUserConfig();
                    // checkExpressionValueIsNotNull throws if getUserConfig returns null, so a
                    // non-null result must carry a config.
                    Intrinsics.checkExpressionValueIsNotNull(config, "result.userConfig");
                    String account = config.getWithdrawAccount();
                    if (account != null && account.length() != 0) {
                        config = result.getUserConfig();
                        Intrinsics.checkExpressionValueIsNotNull(config, "result.userConfig");
                        String realName = config.getWithdrawAccountRealname();
                        if (realName != null && realName.length() != 0) {
                            TextView textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_bind_ali_account);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bind_ali_account");
                            textView.setText((CharSequence) "\u91cd\u65b0\u7ed1\u5b9a");
                            textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_real_name);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_real_name");
                            UserInfoVO.UserConfigBean userConfig = result.getUserConfig();
                            Intrinsics.checkExpressionValueIsNotNull(userConfig, "result.userConfig");
                            textView.setText((CharSequence) userConfig.getWithdrawAccountRealname());
                            textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_ali_account);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_ali_account");
                            userConfig = result.getUserConfig();
                            Intrinsics.checkExpressionValueIsNotNull(userConfig, "result.userConfig");
                            textView.setText((CharSequence) userConfig.getWithdrawAccount());
                            bound = true;
                        }
                    }
                }

                // Reached when the result is null or when either the account or the real name is
                // null or empty; default labels are shown in that case.
                if (!bound) {
                    TextView textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_bind_ali_account);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bind_ali_account");
                    textView.setText((CharSequence) "\u9a6c\u4e0a\u7ed1\u5b9a");
                    textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_real_name);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_real_name");
                    textView.setText((CharSequence) "\u652f\u4ed8\u5b9d");
                    textView = (TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_ali_account);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_ali_account");
                    textView.setText((CharSequence) "\u63d0\u73b0\u8bf7\u5148\u7ed1\u5b9a\u652f\u4ed8\u5b9d");
                }

                ((TextView) WithDrawActivity.this.findCachedViewById(R.id.tv_bind_ali_account)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    // In both cases the label opens BindAccountActivity, and the handler is
                    // attached again on each user-info update.
                    @Override
                    public final void onClick(View it) {
                        BindAccountActivity.Companion.launch((Context) WithDrawActivity.this);
                    }
                }));
            }

            @Override
            public void onSuccess(Object result) {
                this.showUserInfo((UserInfoVO) result);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserViewModel model = this.userViewModel;

        // The result goes to the observer set up in init rather than being returned.
        model.fetchUserInfo();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the balance under KEY_BALANCE, the key init reads. A balance of exactly -1.0
         * would be read as missing there.
         */
        public final void launch(Context context, double balance) {
            Intent intent = new Intent(context, WithDrawActivity.class);
            intent.putExtra("KEY_BALANCE", balance);
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
