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
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.mine.model.AuthIDCardReq;
import com.obnotix.buding.oss.OssUploader;
import com.obnotix.buding.picker.ImagePicker;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class RealNameActivity extends BaseActivity {
    public static final RealNameActivity.Companion Companion = new RealNameActivity.Companion((DefaultConstructorMarker) null);
    private String handCardPicPath;
    private HashMap viewCache;

    @Override
    protected void init() {
        ((ImageView) this.findCachedViewById(R.id.iv_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RealNameActivity.this.onBackPressed();
            }
        }));
        ((Button) this.findCachedViewById(R.id.btn_submit)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String realName = CommonUtils.getTrimmedText((EditText) RealNameActivity.this.findCachedViewById(R.id.et_real_name));
                if (realName == null || StringsKt.isBlank(realName)) {
                    AppExtensionsKt.toast((Activity) RealNameActivity.this, "姓名不能为空");
                } else {
                    String idCardNum = CommonUtils.getTrimmedText((EditText) RealNameActivity.this.findCachedViewById(R.id.et_id_card_num));
                    if (idCardNum == null || StringsKt.isBlank(idCardNum)) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "身份证号不能为空");
                    } else if (idCardNum.length() != 18) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "身份证号必须为18位");
                    } else if (RealNameActivity.this.handCardPicPath == null
                            || StringsKt.isBlank(RealNameActivity.this.handCardPicPath)) {
                        AppExtensionsKt.toast((Activity) RealNameActivity.this, "手持身份证照片未上传");
                    } else {
                        UserService service = (UserService) CommonUtils.createService(UserService.class);
                        AuthIDCardReq authIDCardReq = new AuthIDCardReq();
                        authIDCardReq.setIdCardImage(RealNameActivity.this.handCardPicPath);
                        authIDCardReq.setRealName(realName);
                        authIDCardReq.setIdCardNumber(idCardNum);
                        service.authIDCard(authIDCardReq).compose(RxSchedulers.applySchedulers()).subscribe((io.reactivex.Observer) (new BaseObserver<Object>((BaseActivity) RealNameActivity.this) {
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
        ((ImageView) this.findCachedViewById(R.id.iv_id_card)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                com.qingmei2.rximagepicker.core.RxImagePicker.create(ImagePicker.class)
                        .pickWechatImages((Context) RealNameActivity.this,
                                (com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration) new com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder(com.qingmei2.rximagepicker_extension.MimeType.Companion.ofImage(),
                                        false).countable(true).maxSelectable(1).spanCount(4).build())
                        .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public final void accept(com.qingmei2.rximagepicker.entity.Result result) {
                        String path = CommonUtils.getFilePath((Context) RealNameActivity.this, result.getUri());
                        OssUploader uploader = OssUploader.INSTANCE;
                        uploader.upload(path, (OssUploader.UploadCallback) (new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                RealNameActivity.this.handCardPicPath = url;
                                ImageView imageView = (ImageView) RealNameActivity.this.findCachedViewById(R.id.iv_id_card);
                                ImageViewExtensionsKt.loadImage(imageView, path);
                            }

                            @Override
                            public void onFailure(String msg) {
                                AppExtensionsKt.toast((Activity) RealNameActivity.this, msg);
                            }
                        }));
                    }
                }));
            }
        }));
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
        return R.layout.activity_real_name;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            context.startActivity(new Intent(context, RealNameActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
