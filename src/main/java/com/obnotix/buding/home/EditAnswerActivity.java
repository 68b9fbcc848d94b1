package com.obnotix.buding.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.helper.KeyboardLayoutFixer;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.util.AppExtensionsKt;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import jp.wasabeef.richeditor.RichEditor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class EditAnswerActivity extends BaseActivity {

    public static final TaskDetailViewModel viewModelOf(@NotNull EditAnswerActivity activity) {
        TaskDetailViewModel viewModel = activity.taskDetailViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taskDetailViewModel");
        }
        return viewModel;
    }
    private TaskDetailViewModel taskDetailViewModel;
    public static final EditAnswerActivity.Companion Companion = new EditAnswerActivity.Companion();
    private HashMap viewCache;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_edit_answer;
    }

    @Override
    protected void init() {
        KeyboardLayoutFixer.attach(findViewById(android.R.id.content));
        int type = this.getIntent().getIntExtra("KEY_TYPE", 0);
        final String taskId = this.getIntent().getStringExtra("KEY_TASK_ID");
         CharSequence taskIdText=taskId;
         if(taskIdText==null|| StringsKt.isBlank(taskIdText)) {
             AppExtensionsKt.toast(this,"未知任务，请重试");
        } else {
            TaskDetailViewModel vm = ViewModelProviders.of(this).get(TaskDetailViewModel.class);
            this.taskDetailViewModel = vm;
            RichEditor  answerEditor = (RichEditor) this.findCachedViewById(R.id.et_answer);
            answerEditor.loadCSS("img.css");
            // The answer stored with the task is shown, to watch or to edit.
            vm.getTaskDetail().observe(this, new BaseLiveDataObserver(this) {
                @Override
                public void onSuccess(Object data) {
                    ((RichEditor) EditAnswerActivity.this.findCachedViewById(R.id.et_answer)).setHtml(((TaskResp) data).getAnswer());
                }
            });
            vm.loadTaskDetail(taskId);
            if (type == 0) {
                TextView tvTitle = (TextView) this.findCachedViewById(R.id.tv_title);
                tvTitle.setText(R.string.watch_answer);
                RichEditor editor = (RichEditor) this.findCachedViewById(R.id.et_answer);
                editor.setFocusable(false);
                Button btnSubmit = (Button) this.findCachedViewById(R.id.btn_submit);
                btnSubmit.setVisibility(View.GONE);
                LinearLayout llOperate = (LinearLayout) this.findCachedViewById(R.id.ll_operate);
                llOperate.setVisibility(View.GONE);
            } else if (type == 1) {
                TextView tvTitle = (TextView) this.findCachedViewById(R.id.tv_title);
                tvTitle.setText(R.string.edit_answer);
                RichEditor editor = (RichEditor) this.findCachedViewById(R.id.et_answer);
                editor.setFocusable(true);
                Button btnSubmit = (Button) this.findCachedViewById(R.id.btn_submit);
                btnSubmit.setVisibility(View.VISIBLE);
                LinearLayout llOperate = (LinearLayout) this.findCachedViewById(R.id.ll_operate);
                llOperate.setVisibility(View.VISIBLE);
                Button submitButton = (Button) this.findCachedViewById(R.id.btn_submit);
                submitButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RichEditor et_answer = (RichEditor) EditAnswerActivity.this.findCachedViewById(R.id.et_answer);
                        String html = et_answer.getHtml();
                        CharSequence sequence = (CharSequence) html;
                        if ((sequence == null || StringsKt.isBlank(sequence))) {
                            AppExtensionsKt.toast(EditAnswerActivity.this,"答案不能为空");
                        } else {
                            EditAnswerActivity.viewModelOf(EditAnswerActivity.this).updateAnswer(taskId, html);
                        }

                    }
                }));
                ImageView ivPic = (ImageView) this.findCachedViewById(R.id.iv_pic);
                ivPic.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RxImagePicker.create(ImagePicker.class).pickWechatImages((Context) EditAnswerActivity.this, (ICustomPickerConfiguration) (new WechatConfigrationBuilder(MimeType.ofImage(), false)).countable(true).maxSelectable(9).capture(false).spanCount(4).build()).subscribe((Observer) (new Observer() {
                            @Override
                            public void onNext(Object value) {
                                this.onPicked((Result)value);
                            }

                            public void onPicked(@NotNull Result t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                String path = com.obnotix.buding.helper.CommonUtils.getFilePath((Context)EditAnswerActivity.this,t.getUri());// 路径
                                OssUploader uploader = OssUploader.INSTANCE;
                                uploader.upload( path,new OssUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess(@NotNull String url) {
                                        Intrinsics.checkParameterIsNotNull(url, "url");
                                        RichEditor editor = (RichEditor) EditAnswerActivity.this.findCachedViewById(R.id.et_answer);
                                        editor.insertImage(url, "");
                                    }

                                    @Override
                                    public void onFailure(@NotNull String msg) {
                                        Intrinsics.checkParameterIsNotNull(msg, "msg");
                                        AppExtensionsKt.toast(EditAnswerActivity.this,msg);
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(@NotNull Disposable d) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                            }
                        }));
                    }
                }));
            }

        }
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

        public final void launchForEdit(@NotNull Context context, @NotNull String taskId) {
            Intent intent = new Intent(context, EditAnswerActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            intent.putExtra("KEY_TYPE", 1);
            context.startActivity(intent);
        }

        public final void launchForWatch(@NotNull Context context, @NotNull String taskId) {
            Intent intent = new Intent(context, EditAnswerActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            intent.putExtra("KEY_TYPE", 0);
            context.startActivity(intent);
        }
    }
}
