package com.obnotix.buding.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.common.service.UserService2;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.mine.model.AuthIDCardReq;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\n"},
        d2 = {"Lcom/obnotix/buding/mine/RealNameActivity;", "Lcom/obnotix/buding/base/BaseActivity;", "()V", "handCardPicPath", "", "getLayoutInflateId", "", "init", "", "Companion", "app_release"}
)
public final class RealNameActivity extends BaseActivity {
    public static final RealNameActivity.Companion Companion = new RealNameActivity.Companion((DefaultConstructorMarker) null);
    private String handCardPicPath;
    private HashMap viewCache32;

    @Override
    protected void init() {
        ((ImageView) this.findCachedView(R.id.iv_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RealNameActivity.this.onBackPressed();
            }
        }));
        ((Button) this.findCachedView(R.id.btn_submit)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String realName = CommonUtils.getTrimmedText((EditText) RealNameActivity.this.findCachedView(R.id.et_real_name));
                if (realName == null || StringsKt.isBlank(realName)) {
                    AppExtensionsKt.toast((Activity) RealNameActivity.this, "姓名不能为空");
                } else {
                    String idCardNum = CommonUtils.getTrimmedText((EditText) RealNameActivity.this.findCachedView(R.id.et_id_card_num));
                    if (idCardNum == null || StringsKt.isBlank(idCardNum)) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "身份证号不能为空");
                    } else if (idCardNum.length() != 18) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "身份证号必须为18位");
                    } else if (RealNameActivity.this.handCardPicPath == null
                            || StringsKt.isBlank(RealNameActivity.this.handCardPicPath)) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "手持身份证照片未上传");
                    } else {
                        UserService2 service = (UserService2) CommonUtils.createService(UserService2.class);
                        AuthIDCardReq authIDCardReq = new AuthIDCardReq();
                        authIDCardReq.setIdCardImage(RealNameActivity.this.handCardPicPath);
                        authIDCardReq.setRealName(realName);
                        authIDCardReq.setIdCardNumber(idCardNum);
                        service.authIDCard(authIDCardReq).a(RxSchedulers.applySchedulers()).a((io.reactivex.k) (new BaseObserver<Object>((BaseActivity) RealNameActivity.this) {
                            @Override
                            public void next(Object result) {
                                AppExtensionsKt.toast((Activity) RealNameActivity.this, "提交成功，请等待审核");
                                RealNameActivity.this.finish();
                            }
                        }));
                    }
                }
            }
        }));
        ((ImageView) this.findCachedView(R.id.iv_id_card)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                com.qingmei2.rximagepicker.a.g.a(ImagePicker.class)
                        .openGallery((Context) RealNameActivity.this,
                                (com.qingmei2.rximagepicker.e.c) new com.qingmei2.rximagepicker_extension_wechat.a_2(com.qingmei2.rximagepicker_extension.a_2.o.a(),
                                        false).b(true).a(1).b(4).a())
                        .b((io.reactivex.c.e) (new io.reactivex.c.e<com.qingmei2.rximagepicker.b.b_2>() {
                    @Override
                    public final void a(com.qingmei2.rximagepicker.b.b_2 result) {
                        String path = CommonUtils.getFilePath((Context) RealNameActivity.this, result.a());
                        OssUploader uploader = OssUploader.INSTANCE;
                        Intrinsics.checkExpressionValueIsNotNull((Object) path, "path");
                        uploader.upload(path, (OssUploader.UploadCallback) (new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                Intrinsics.checkParameterIsNotNull(url, "url");
                                RealNameActivity.this.handCardPicPath = url;
                                ImageView imageView = (ImageView) RealNameActivity.this.findCachedView(R.id.iv_id_card);
                                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_id_card");
                                ImageViewExtensionsKt.loadImage(imageView, path);
                            }

                            @Override
                            public void onError(String msg) {
                                Intrinsics.checkParameterIsNotNull(msg, "msg");
                                AppExtensionsKt.toast((Activity) RealNameActivity.this, msg);
                            }
                        }));
                    }
                }));
            }
        }));
    }

    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache32 == null) {
            this.viewCache32 = new HashMap();
        }

        View view = (View) this.viewCache32.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache32.put(viewId, view);
        }

        return view;
    }

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_real_name;
    }

    @Metadata(
            mv = {1, 1, 15},
            d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"},
            d2 = {"Lcom/obnotix/buding/mine/RealNameActivity$Companion;", "", "()V", "launch", "", "context", "Landroid/content/Context;", "app_release"}
    )
    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, RealNameActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
