package com.obnotix.buding.home;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.helper.KeyboardLayoutFixer;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import jp.wasabeef.richeditor.RichEditor;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/obnotix/buding/home/EditAnswerActivity;", "Lcom/obnotix/buding/base/BaseActivity;", "()V", "taskDetailViewModel", "Lcom/obnotix/buding/home/TaskDetailViewModel;", "getLayoutInflateId", "", "init", "", "Companion", "app_release"})
public final class EditAnswerActivity extends BaseActivity {

    public static final TaskDetailViewModel access$getTaskDetailViewModel$(@NotNull EditAnswerActivity activity) {
        TaskDetailViewModel viewModel = activity.taskDetailViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taskDetailViewModel");
        }
        return viewModel;
    }
    private TaskDetailViewModel taskDetailViewModel;
    public static final EditAnswerActivity.Companion Companion = new EditAnswerActivity.Companion((DefaultConstructorMarker)null);
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_edit_answer;
    }

    @Override
    protected void init() {
        KeyboardLayoutFixer.attach(findViewById(android.R.id.content));
        int type = this.getIntent().getIntExtra("KEY_TYPE", 0);
        final String content = this.getIntent().getStringExtra("KEY_CONTENT");
         CharSequence ss=content;
         if(ss==null|| StringsKt.isBlank(ss)) {
             AppExtensionsKt.showToast(this,"未知任务，请重试");
        } else {
            TaskDetailViewModel vm = (TaskDetailViewModel) ViewModelProviders.of((FragmentActivity) this).get(TaskDetailViewModel.class);
            this.taskDetailViewModel = vm;
            RichEditor  et_answer = (RichEditor) this._$_findCachedViewById(R.id.et_answer);
            et_answer.a("img.css");
            if (type == 0) {
                TextView tv_title = (TextView) this._$_findCachedViewById(R.id.tv_title);
                tv_title.setText(R.string.watch_answer);
                RichEditor et_answer2 = (RichEditor) this._$_findCachedViewById(R.id.et_answer);
                et_answer2.setFocusable(false);
                Button btn_submit = (Button) this._$_findCachedViewById(R.id.btn_submit);
                btn_submit.setVisibility(View.GONE);
                LinearLayout ll_operate = (LinearLayout) this._$_findCachedViewById(R.id.ll_operate);
                ll_operate.setVisibility(View.GONE);
            } else if (type == 1) {
                TextView tv_title2 = (TextView) this._$_findCachedViewById(R.id.tv_title);
                tv_title2.setText(R.string.edit_answer);
                RichEditor et_answer3 = (RichEditor) this._$_findCachedViewById(R.id.et_answer);
                et_answer3.setFocusable(true);
                Button btn_submit2 = (Button) this._$_findCachedViewById(R.id.btn_submit);
                btn_submit2.setVisibility(View.VISIBLE);
                LinearLayout ll_operate2 = (LinearLayout) this._$_findCachedViewById(R.id.ll_operate);
                ll_operate2.setVisibility(View.VISIBLE);
                Button btn_submit3 = (Button) this._$_findCachedViewById(R.id.btn_submit);
                btn_submit3.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RichEditor et_answer = (RichEditor) EditAnswerActivity.this._$_findCachedViewById(R.id.et_answer);
                        Intrinsics.checkExpressionValueIsNotNull(et_answer, "et_answer");
                        String html = et_answer.getHtml();
                        CharSequence sequence = (CharSequence) html;
                        if ((sequence == null || StringsKt.isBlank(sequence))) {
                            AppExtensionsKt.showToast(EditAnswerActivity.this,"答案不能为空");
                        } else {
                            EditAnswerActivity.access$getTaskDetailViewModel$(EditAnswerActivity.this).updateAnswer(content, html);
                        }

                    }
                }));
                ImageView iv_pic = (ImageView) this._$_findCachedViewById(R.id.iv_pic);
                iv_pic.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        com.qingmei2.rximagepicker.a.g.a(ImagePicker.class).pickImages((Context) EditAnswerActivity.this, (com.qingmei2.rximagepicker.e.c) (new com.qingmei2.rximagepicker_extension_wechat.a_2(com.qingmei2.rximagepicker_extension.a_2.o.a(), false)).b(true).a(9).a(false).b(4).a()).subscribe((Observer) (new Observer() {
                            @Override
                            public void onNext(Object value) {
                                this.onPicked((com.qingmei2.rximagepicker.b.b_2)value);
                            }

                            public void onPicked(@NotNull com.qingmei2.rximagepicker.b.b_2 t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                String path = com.obnotix.buding.helper.CommonUtils.getFilePath((Context)EditAnswerActivity.this,t.a());// 路径
                                OssUploader uploader = OssUploader.INSTANCE;
                                Intrinsics.checkExpressionValueIsNotNull((Object) path, "path");
                                uploader.upload( path,new OssUploader.UploadCallback() {
                                    @Override
                                    public void onUploaded(@NotNull String url) {
                                        Intrinsics.checkParameterIsNotNull(url, "url");
                                        RichEditor editor = (RichEditor) EditAnswerActivity.this._$_findCachedViewById(R.id.et_answer);
                                        editor.a(url, "");
                                    }

                                    @Override
                                    public void onError(@NotNull String msg) {
                                        Intrinsics.checkParameterIsNotNull(msg, "msg");
                                        AppExtensionsKt.showToast(EditAnswerActivity.this,msg);
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(@NotNull Disposable d) {
                                Intrinsics.checkParameterIsNotNull(d, "d");
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                Intrinsics.checkParameterIsNotNull(e, "e");
                            }
                        }));
                    }
                }));
            }

        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Metadata(
            mv = {1, 1, 15},
            d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u0004J\u0016\u0010\u000e\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0007X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f",
            d2 = {"Lcom/obnotix/buding/home/EditAnswerActivity$Companion;", "", "()V", "KEY_TASK_ID", "", "KEY_TYPE", "TYPE_EDIT", "", "TYPE_WATCH", "launchForEdit", "", "context", "Landroid/content/Context;", "taskId", "launchForWatch", "app_release"}
    )
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
