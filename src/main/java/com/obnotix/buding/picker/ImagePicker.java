/*
 * Declares a gallery picker for the RxImagePicker library: the annotation routes the call to the
 * WeChat-style picker, opened as an activity rather than a fragment, and the returned Observable
 * emits the picked results.
 */
package com.obnotix.buding.picker;

import android.content.Context;

import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import io.reactivex.Observable;

public interface ImagePicker {
    @Gallery(componentClazz = WechatImagePickerActivity.class, openAsFragment = false)
    Observable<com.qingmei2.rximagepicker.entity.Result> pickWechatImages(Context context, ICustomPickerConfiguration configuration);
}
