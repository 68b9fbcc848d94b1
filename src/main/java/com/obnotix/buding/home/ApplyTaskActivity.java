package com.obnotix.buding.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.config.GuideState;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.model.TaskApplyReq;
import com.obnotix.buding.home.model.TaskTradeVO;
import com.obnotix.buding.login.InputCodeViewModel;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplyTaskActivity extends BaseActivity {

    public static final int price(@NotNull ApplyTaskActivity activity) {
        return activity.price;
    }

    public static final int finalPrice(@NotNull ApplyTaskActivity activity) {
        return activity.finalPrice;
    }

    public static final void finalPrice(@NotNull ApplyTaskActivity activity, int finalPrice) {
        activity.finalPrice = finalPrice;
    }

    public static final void changeIncome(@NotNull ApplyTaskActivity activity, int extraPrice) {
        activity.changeIncome(extraPrice);
    }

    public static final void applyTask(@NotNull ApplyTaskActivity activity, String taskId, int finalPrice, String reason) {
        activity.applyTask(taskId, finalPrice, reason);
    }
    private TaskDetailViewModel viewModel;
    private int price;
    private int finalPrice;
    public static final ApplyTaskActivity.Companion Companion = new ApplyTaskActivity.Companion((DefaultConstructorMarker)null);
    private HashMap viewCache;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_apply_task;
    }

    @Override
    protected void init() {
        String taskId = this.getIntent().getStringExtra("KEY_TASK_ID");
        this.price = this.getIntent().getIntExtra("KEY_PRICE", 0);

         CharSequence ss=taskId;
         if(ss==null|| StringsKt.isBlank(ss) || this.price == 0) {
             AppExtensionsKt.toast(this,"获取任务信息失败，请重试");
             this.finish();
             return;
         }
        TaskDetailViewModel vm = (TaskDetailViewModel) ViewModelProviders.of((FragmentActivity)this).get(TaskDetailViewModel.class);
        this.viewModel = vm;
        ((ImageView)this.findCachedViewById(R.id.iv_add_price)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MaterialDialog dialog = new MaterialDialog((Context)ApplyTaskActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "请输入加价金额");
                Integer maxLength = 5;
                DialogInputExtKt.input(dialog, "请输入加价金额", null, (CharSequence)"", null, 2, maxLength, true, false, null);
                final class PriceInputCallback extends Lambda implements Function1 {

                    @Override
                    public Object invoke(Object arg) {
                        this.onPriceEntered((MaterialDialog)arg);
                        return Unit.INSTANCE;
                    }

                    public final void onPriceEntered(@NotNull MaterialDialog it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        String extraPriceStr = CommonUtils.getTrimmedText(DialogInputExtKt.getInputField(it));
                        Intrinsics.checkExpressionValueIsNotNull(extraPriceStr, "extraPriceStr");
                        Integer extraPrice = StringsKt.toIntOrNull(extraPriceStr);
                        if (extraPrice != null) {
                            int value = extraPrice.intValue();
                            ApplyTaskActivity.this.changeIncome(value);
                        }

                    }

                    PriceInputCallback() {
                        super(1);
                    }
                }

                dialog.positiveButton(Integer.valueOf(R.string.confirm), null, (Function1) (new PriceInputCallback()));
                dialog.negativeButton(Integer.valueOf(R.string.cancel), null, null);
                dialog.show();
            }
        }));
        TextView tv_price= (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_price);
        Intrinsics.checkExpressionValueIsNotNull(tv_price, "tv_price");
        tv_price.setText((CharSequence)("¥ " + this.price));
        this.changeIncome(0);
        TextView btn_submit = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.btn_submit);
        btn_submit.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String reason = CommonUtils.getTrimmedText(((EditText)ApplyTaskActivity.this.findCachedViewById(R.id.et_reason)));
                if(ApplyTaskActivity.this.finalPrice==0){
                    ApplyTaskActivity.this.finalPrice = ApplyTaskActivity.this.price;
                }
                ApplyTaskActivity.this.applyTask(taskId, ApplyTaskActivity.this.finalPrice, reason);
            }
        }));

        TaskDetailViewModel taskDetailViewModel = this.viewModel;
        if (taskDetailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        LiveData<LiveDataResult<TaskTradeVO>> result = taskDetailViewModel.getApplyTaskResult();
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this;
        result.observe(lifecycleOwner, (Observer) (new BaseLiveDataObserver((Activity) this) {
            @Override
            public void onSuccess(Object data) {
                this.handleResult((TaskTradeVO) data);
            }

            public void handleResult(@Nullable TaskTradeVO data) {
                if (data != null) {
                    AppExtensionsKt.toast(ApplyTaskActivity.this,"申请成功，请等待发布人审核");
                    ApplyTaskActivity.this.finish();
                }

            }
        }));
        if (GuideState.INSTANCE.shouldShowApplyTip()) {
            ImageView img_tip = (ImageView) ApplyTaskActivity.this.findCachedViewById(R.id.img_tip);
            Intrinsics.checkExpressionValueIsNotNull(img_tip, "img_tip");
            img_tip.setVisibility(View.VISIBLE);
            InputCodeViewModel inputCodeViewModel = (InputCodeViewModel) ViewModelProviders.of((FragmentActivity) this).get(InputCodeViewModel.class);
            InputCodeViewModel codeViewModel = inputCodeViewModel;
            int seconds = 3;
            codeViewModel.setTimeout(seconds);
            codeViewModel.getElapsedTime().observe((LifecycleOwner) lifecycleOwner, (Observer<Integer>) (new Observer<Integer>() {
                @Override
                public final void onChanged(Integer it) {
                    if (it != null && it.intValue() == 0) {
                        ImageView img_tip = (ImageView) ApplyTaskActivity.this.findCachedViewById(R.id.img_tip);
                        Intrinsics.checkExpressionValueIsNotNull(img_tip, "img_tip");
                        img_tip.setVisibility(View.INVISIBLE);
                        GuideState.INSTANCE.markApplyTipShown();
                    }

                }
            }));
            inputCodeViewModel.countDown();
        }
    }

    private void changeIncome(int extraPrice) {
        TextView tv_bargain_price = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_bargain_price);
        Intrinsics.checkExpressionValueIsNotNull(tv_bargain_price, "tv_bargain_price");
        tv_bargain_price.setText((CharSequence)("¥" + extraPrice));
        this.finalPrice = this.price + extraPrice;
        TextView tv_service_fee = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_service_fee);
        Intrinsics.checkExpressionValueIsNotNull(tv_service_fee, "tv_service_fee");
        String pattern = "-¥%.2f";
        Object[] formatArgs = new Object[]{(double)this.finalPrice * 0.1D};
        Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
        String format = String.format(pattern, args);
        Intrinsics.checkExpressionValueIsNotNull((Object)format, "java.lang.String.format(format, *args)");
        tv_service_fee.setText((CharSequence)format);
        TextView tv_income = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_income);
        Intrinsics.checkExpressionValueIsNotNull(tv_income, "tv_income");
        pattern = "%.2f";
        formatArgs = new Object[]{(double)this.finalPrice * 0.9D};
        args = Arrays.copyOf(formatArgs, formatArgs.length);
        format = String.format(pattern, args);
        Intrinsics.checkExpressionValueIsNotNull((Object)format, "java.lang.String.format(format, *args)");
        tv_income.setText((CharSequence)format);
    }

    private void applyTask(String taskId, int finalPrice, String reason) {
        TaskDetailViewModel taskDetailViewModel = this.viewModel;
        if (taskDetailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        TaskApplyReq req = new TaskApplyReq();
        req.setTaskId(taskId);
        req.setNewPrice(finalPrice);
        if (reason == null) {
            reason = "";
        }

        req.setReason(reason);
        taskDetailViewModel.applyTask(req);
    }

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


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launchForApply(@NotNull Context context, @NotNull String taskId, int price) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(taskId, "taskId");
            Intent intent = new Intent(context, ApplyTaskActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            intent.putExtra("KEY_PRICE", price);
            context.startActivity(intent);
        }
    }
}
