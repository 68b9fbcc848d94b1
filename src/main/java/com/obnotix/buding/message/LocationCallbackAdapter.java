package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.helper.ToastUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0%\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u0010\u0010\b\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b", d2 = {"com/obnotix/buding/message/MsgHelper$initUIKit$1$requestLocation$1", "Lcom/obnotix/buding/base/LocationManager$BDLocationListener;", "onError", "", "code", "", "msg", "", "onSuccess", "vo", "Lcom/obnotix/buding/base/model/LocationVO;", "app_release"})
public final class LocationCallbackAdapter implements LocationManager.BDLocationListener {
    final Context $context;
    final LocationProvider.Callback $locationCallback;

    LocationCallbackAdapter(LocationProvider.Callback callback, Context context) {
        this.$locationCallback = callback;
        this.$context = context;
    }

    @Override
    public void onSuccess(LocationVO vo) {
        Intrinsics.checkParameterIsNotNull(vo, "vo");
        LocationProvider.Callback callback = this.$locationCallback;
        if (callback != null) {
            callback.onSuccess(vo.getLongitude(), vo.getLatitude(), vo.getAddr());
        }
    }

    @Override
    public void onError(int code, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        ToastUtils.showToast(this.$context, "定位失败");
    }
}
