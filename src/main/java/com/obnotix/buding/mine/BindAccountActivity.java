/*
 * Runs a screen for binding a payout account to the signed-in user. Entering a phone and tapping
 * the get-code label validates the number and asks WalletViewModel for the user's info. If the
 * stored mobile matches the entered phone, the InputCodeViewModel countdown starts and the bind
 * button is enabled. The bind button then checks the account, real name and code fields and
 * submits them. A successful bind shows a toast and closes the screen. State is shared through the
 * two view-model fields, set in initViewModel, and a lazily filled view cache that every view
 * lookup goes through.
 */
package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.login.InputCodeViewModel;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BindAccountActivity extends BaseActivity {
    /**
     * Holds the launch entry point, so callers can open this screen without building the Intent
     * themselves.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Null until initViewModel runs; the click and observer callbacks read it only after init has
     * finished.
     */
    private WalletViewModel viewModel;
    private InputCodeViewModel inputCodeViewModel;
    /**
     * Maps a view id to its View; created on the first lookup, not at construction.
     */
    private HashMap viewCache;

    /**
     * The get-code listener is attached before initViewModel, which is safe because it reads the
     * view model only when tapped. Bind starts disabled, so no submission is possible until a
     * phone match arrives.
     */
    @Override
    protected void init() {
        ((TextView) findCachedViewById(R.id.tv_get_code)).setOnClickListener(
                (View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        String phone = CommonUtils.getTrimmedText((EditText)BindAccountActivity.this.findCachedViewById(R.id.et_phone));
                        // An empty phone skips the length check and falls through to the phone
                        // error label below.
                        boolean phoneEmpty = phone == null || phone.length() == 0;
                        if (!phoneEmpty) {
                            // Only an 11-character trimmed value passes; a 10-character entry
                            // falls through to the phone error label.
                            if (CommonUtils.getTrimmedText((EditText)
                                    BindAccountActivity.this.findCachedViewById(R.id.et_phone)).length() == 11) {
                                TextView getCodeView = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_get_code);
                                Intrinsics.checkExpressionValueIsNotNull(getCodeView, "tv_get_code");
                                // Blocks repeated requests while one is pending. An error, a phone
                                // mismatch or the end of the countdown makes the label clickable again.
                                getCodeView.setClickable(false);
                                // The result does not come back here; it arrives later in the
                                // getCode observer registered in initViewModel.
                                WalletViewModel walletViewModel = BindAccountActivity.getViewModel(BindAccountActivity.this);
                                walletViewModel.fetchUserInfo();
                                TextView errorInfo = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_code_error_info);
                                Intrinsics.checkExpressionValueIsNotNull(errorInfo, "tv_code_error_info");
                                // Both earlier error messages are cleared
                                // before the new request.
                                errorInfo.setVisibility(View.GONE);
                                errorInfo = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_phone_error_info);
                                Intrinsics.checkExpressionValueIsNotNull(errorInfo, "tv_phone_error_info");
                                errorInfo.setVisibility(View.GONE);
                                return;
                            }
                        }

                        // Reached for an empty or wrong-length phone; the label stays clickable,
                        // so the user can correct the number and try again.
                        TextView phoneErrorInfo = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_phone_error_info);
                        Intrinsics.checkExpressionValueIsNotNull(phoneErrorInfo, "tv_phone_error_info");
                        phoneErrorInfo.setVisibility(View.VISIBLE);
                    }
                }));
        this.disableBindClick();
        this.initViewModel();
    }

    /**
     * Clearing the listener makes taps do nothing, and the grey style signals the disabled state.
     */
    private final void disableBindClick() {
        Button button = (Button)this.findCachedViewById(R.id.btn_bind);
        button.setBackgroundResource(R.drawable.shape_button_light_grey_25dp_radius);
        button.setTextColor(Color.parseColor("#232323"));
        button.setOnClickListener((View.OnClickListener)null);
    }

    /**
     * Attaching a fresh listener and the blue style marks the button as active; tapping it
     * validates and submits through bind.
     */
    private final void showBindClick() {
        final Button button =
                (Button)this.findCachedViewById(R.id.btn_bind);
        button.setBackgroundResource(R.drawable.shape_button_default_blue_25dp_radius);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BindAccountActivity.this.bind();
            }
        });
    }

    /**
     * Builds the countdown label with only the number coloured, because the span ends at
     * num.length(). For "45" the text is "45 秒后重发", and the first two characters are shown in
     * defaultBlue.
     */
    private final CharSequence countDownText(String num) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.defaultBlue));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence)(num + " 秒后重发"));
        spannableStringBuilder.setSpan(colorSpan, 0, num.length(), 17);
        return (CharSequence)spannableStringBuilder;
    }

    /**
     * ViewModelProviders.of(this) scopes both view models to this activity. Observers are tied to
     * its lifecycle, so they stop delivering once it is destroyed.
     */
    private final void initViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        this.inputCodeViewModel = ViewModelProviders.of(this).get(InputCodeViewModel.class);
        final LifecycleOwner owner = this;
        BindAccountActivity activity = this;
        WalletViewModel walletViewModel = this.viewModel;

        // Receives the fetched user info and decides whether the entered phone belongs to this
        // user.
        walletViewModel.getCode().observe(owner,
                new BaseLiveDataObserver<UserInfoVO>(activity) {
                    public void onChanged(UserInfoVO userInfo) {

                        // A null value leaves the screen as it is.
                        if (userInfo != null) {
                            // The phone is read again at response time, so an edit made while the
                            // request was pending is what gets compared. Objects.equals tolerates
                            // a null mobile.
                            if (Objects.equals(userInfo.getMobile(), CommonUtils.getTrimmedText((EditText)
                                    BindAccountActivity.this.findCachedViewById(R.id.et_phone)))) {
                                // Starts the countdown; each tick is delivered to the elapsed-time
                                // observer below.
                                BindAccountActivity.getInputCodeViewModel(BindAccountActivity.this).countDown();
                                TextView view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_get_code);
                                Intrinsics.checkExpressionValueIsNotNull(view, "tv_get_code");
                                view.setVisibility(View.GONE);
                                view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_count_down);
                                Intrinsics.checkExpressionValueIsNotNull(view, "tv_count_down");
                                view.setVisibility(View.VISIBLE);
                                TextView countDownView = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_count_down);
                                Intrinsics.checkExpressionValueIsNotNull(countDownView, "tv_count_down");
                                // Shows 60 right away, so the label is filled before the first
                                // tick arrives.
                                countDownView.setText(BindAccountActivity.this.countDownText(String
                                        .valueOf(60)));
                                // Bind becomes usable only on this matching path.
                                BindAccountActivity.this.showBindClick();
                            } else {
                                TextView phoneErrorInfo = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_phone_error_info);
                                Intrinsics.checkExpressionValueIsNotNull(phoneErrorInfo, "tv_phone_error_info");
                                phoneErrorInfo.setVisibility(View.VISIBLE);
                                // A mismatch makes the get-code label clickable again, so the user
                                // can retry after fixing the number.
                                BindAccountActivity.this.findCachedViewById(R.id.tv_get_code).setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(UserInfoVO data) {
                        // Successful data goes through the same matching logic as onChanged.
                        this.onChanged(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // Makes the label clickable again before the base class handles the error
                        // message.
                        TextView view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_get_code);
                        view.setClickable(true);
                        super.onError(msg);
                    }
                });

        // Handles the submission started by bind().
        walletViewModel.getBindAccount().observe(owner, new BaseLiveDataObserver<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast((Context)BindAccountActivity.this, "绑定成功");
                BindAccountActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                // Shows the code error; the next get-code tap hides it again.
                TextView view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_code_error_info);
                Intrinsics.checkExpressionValueIsNotNull(view, "tv_code_error_info");
                view.setVisibility(View.VISIBLE);
                super.onError(msg);
            }
        });
        InputCodeViewModel codeViewModel = this.inputCodeViewModel;

        // Drives the countdown display from InputCodeViewModel's elapsed time.
        codeViewModel.getElapsedTime().observe(owner, (Observer) new Observer<Integer>() {
            @Override
            public final void onChanged(Integer time) {
                // Zero ends the countdown. The get-code label reappears with retry text and is
                // clickable, and the countdown view is hidden.
                if (time != null && time == 0) {
                    TextView view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_get_code);
                    Intrinsics.checkExpressionValueIsNotNull(view, "tv_get_code");
                    view.setVisibility(View.VISIBLE);
                    TextView getCodeView = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_get_code);
                    Intrinsics.checkExpressionValueIsNotNull(getCodeView, "tv_get_code");
                    getCodeView.setText((CharSequence)"重新获取");
                    getCodeView.setClickable(true);
                    view = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_count_down);
                    view.setVisibility(View.GONE);
                } else {
                    // Any other value updates the text; for 45 it shows "45 秒后重发", with the digits
                    // coloured.
                    TextView countDownView = (TextView)BindAccountActivity.this.findCachedViewById(R.id.tv_count_down);
                    Intrinsics.checkExpressionValueIsNotNull(countDownView, "tv_count_down");
                    countDownView.setText(BindAccountActivity.this.countDownText(String.valueOf(time.intValue())));
                }

            }
        });
    }

    /**
     * Checks the fields in a fixed order: account, then real name, then code. The first empty one
     * gets its own toast and stops the method. When all three are present, submitBindAccount is
     * called, and its outcome reaches the getBindAccount observer.
     */
    private final void bind() {
        String account = CommonUtils.getTrimmedText((EditText)
                this.findCachedViewById(R.id.et_account));
        String realName = CommonUtils.getTrimmedText((EditText)
                this.findCachedViewById(R.id.et_real_name));
        String code = CommonUtils.getTrimmedText((EditText)
                this.findCachedViewById(R.id.et_code));
        if (account == null || account.length() == 0) {
            ToastUtils.showToast((Context)this, "请输入支付宝账号");
        } else if (realName == null || realName.length() == 0) {
            ToastUtils.showToast((Context)this, "请输入真实姓名");
        } else if (code == null || code.length() == 0) {
            ToastUtils.showToast((Context)this, "请输入验证码");
        } else {
            WalletViewModel walletViewModel = this.viewModel;

            walletViewModel.submitBindAccount(account, realName, code);
        }
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_bind_account;
    }

    /**
     * The first call for an id uses findViewById and stores the result; later calls reuse it. A
     * stored null reads back as null, so that id is looked up again on the next call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * These static helpers expose private fields and methods of the given activity to the
     * anonymous listener classes above.
     */
    public static final WalletViewModel getViewModel(BindAccountActivity activity) {
        WalletViewModel walletViewModel = activity.viewModel;
        return walletViewModel;
    }

    public static final InputCodeViewModel getInputCodeViewModel(BindAccountActivity activity) {
        InputCodeViewModel codeViewModel = activity.inputCodeViewModel;
        return codeViewModel;
    }

    public static final void showBindClick(BindAccountActivity activity) {
        activity.showBindClick();
    }

    public static final CharSequence countDownText(BindAccountActivity activity, String num) {
        return activity.countDownText(num);
    }

    public static final void bind(BindAccountActivity activity) {
        activity.bind();
    }

    public BindAccountActivity() {
    }

    public static final class Companion {
        /**
         * The given context starts this activity with a plain explicit Intent and no extras.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, BindAccountActivity.class));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
