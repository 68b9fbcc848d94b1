package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.helper.ToastUtils;


public final class LocationCallbackAdapter implements LocationManager.BDLocationListener {
    final Context context;
    final LocationProvider.Callback locationCallback;

    LocationCallbackAdapter(LocationProvider.Callback callback, Context context) {
        this.locationCallback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(LocationVO vo) {
        LocationProvider.Callback callback = this.locationCallback;
        if (callback != null) {
            callback.onSuccess(vo.getLongitude(), vo.getLatitude(), vo.getAddr());
        }
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(this.context, "定位失败");
    }
}
