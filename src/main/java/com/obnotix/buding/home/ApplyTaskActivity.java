package com.obnotix.buding.home;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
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
    public static final ApplyTaskActivity.Companion Companion = new ApplyTaskActivity.Companion();
    private HashMap viewCache;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_apply_task;
    }

    @Override
    protected void init() {
        String taskId = this.getIntent().getStringExtra("KEY_TASK_ID");
        this.price = this.getIntent().getIntExtra("KEY_PRICE", 0);

         CharSequence taskIdText=taskId;
         if(taskIdText==null|| StringsKt.isBlank(taskIdText) || this.price == 0) {
             AppExtensionsKt.toast(this,"获取任务信息失败，请重试");
             this.finish();
             return;
         }
        this.viewModel = ViewModelProviders.of(this).get(TaskDetailViewModel.class);
        ((ImageView)this.findCachedViewById(R.id.iv_add_price)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MaterialDialog dialog = new MaterialDialog(ApplyTaskActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, "请输入加价金额");
                Integer maxLength = 5;
                DialogInputExtKt.input(dialog, "请输入加价金额", null, "", null, InputType.TYPE_CLASS_NUMBER, maxLength, true, false, null);
                final class PriceInputCallback extends Lambda implements Function1 {

                    @Override
                    public Object invoke(Object arg) {
                        this.onPriceEntered((MaterialDialog)arg);
                        return Unit.INSTANCE;
                    }

                    public final void onPriceEntered(@NotNull MaterialDialog it) {
                        String extraPriceStr = CommonUtils.getTrimmedText(DialogInputExtKt.getInputField(it));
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
        });
        TextView tvPrice= (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_price);
        tvPrice.setText("¥ " + this.price);
        this.changeIncome(0);
        TextView btnSubmit = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String reason = CommonUtils.getTrimmedText(((EditText)ApplyTaskActivity.this.findCachedViewById(R.id.et_reason)));
                if(ApplyTaskActivity.this.finalPrice==0){
                    ApplyTaskActivity.this.finalPrice = ApplyTaskActivity.this.price;
                }
                ApplyTaskActivity.this.applyTask(taskId, ApplyTaskActivity.this.finalPrice, reason);
            }
        });

        LiveData<LiveDataResult<TaskTradeVO>> result = this.viewModel.getApplyTaskResult();
        result.observe(this, new BaseLiveDataObserver<TaskTradeVO>(this) {
            @Override
            public void onSuccess(TaskTradeVO data) {
                this.handleResult(data);
            }

            public void handleResult(@Nullable TaskTradeVO data) {
                if (data != null) {
                    AppExtensionsKt.toast(ApplyTaskActivity.this,"申请成功，请等待发布人审核");
                    ApplyTaskActivity.this.finish();
                }

            }
        });
        if (GuideState.INSTANCE.shouldShowApplyTip()) {
            ImageView img_tip = (ImageView) ApplyTaskActivity.this.findCachedViewById(R.id.img_tip);
            img_tip.setVisibility(View.VISIBLE);
            InputCodeViewModel codeViewModel = ViewModelProviders.of(this).get(InputCodeViewModel.class);
            int seconds = 3;
            codeViewModel.setTimeout(seconds);
            codeViewModel.getElapsedTime().observe(this, new Observer<Integer>() {
                @Override
                public final void onChanged(Integer it) {
                    if (it != null && it.intValue() == 0) {
                        ImageView img_tip = (ImageView) ApplyTaskActivity.this.findCachedViewById(R.id.img_tip);
                        img_tip.setVisibility(View.INVISIBLE);
                        GuideState.INSTANCE.markApplyTipShown();
                    }

                }
            });
            codeViewModel.countDown();
        }
    }

    private void changeIncome(int extraPrice) {
        TextView tvBargainPrice = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_bargain_price);
        tvBargainPrice.setText("¥" + extraPrice);
        this.finalPrice = this.price + extraPrice;
        TextView tvServiceFee = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_service_fee);
        tvServiceFee.setText(String.format("-¥%.2f", (double)this.finalPrice * 0.1D));
        TextView tv_income = (TextView) ApplyTaskActivity.this.findCachedViewById(R.id.tv_income);
        tv_income.setText(String.format("%.2f", (double)this.finalPrice * 0.9D));
    }

    private void applyTask(String taskId, int finalPrice, String reason) {
        TaskApplyReq req = new TaskApplyReq();
        req.setTaskId(taskId);
        req.setNewPrice(finalPrice);
        if (reason == null) {
            reason = "";
        }

        req.setReason(reason);
        viewModel.applyTask(req);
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

        public final void launchForApply(@NotNull Context context, @NotNull String taskId, int price) {
            Intent intent = new Intent(context, ApplyTaskActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            intent.putExtra("KEY_PRICE", price);
            context.startActivity(intent);
        }
    }
}
