package com.obnotix.buding.picker;

import android.content.Context;

import com.qingmei2.rximagepicker.b.a.b_2;
import com.qingmei2.rximagepicker.e.c;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import io.reactivex.f_2;

public interface ImagePicker {
    @b_2(a = WechatImagePickerActivity.class, b = false)
    f_2<com.qingmei2.rximagepicker.b.b_2> pickWechatImages(Context context, c configuration);
}
