package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.app.AppUtils;


public final class LocationProviderImpl implements LocationProvider {
    LocationProviderImpl() {
    }

    @Override
    public void requestLocation(Context context, LocationProvider.Callback callback) {
        LocationManager.instance.addLocationListener(new LocationCallbackAdapter(callback, context));
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        if (context != null) {
            if (AppUtils.INSTANCE.isAppInstalled(context, "com.autonavi.minimap")) {
                MsgHelper.INSTANCE.openGaoDeMap(context, longitude, latitude, address != null ? address : "");
            } else if (AppUtils.INSTANCE.isAppInstalled(context, "com.baidu.BaiduMap")) {
                MsgHelper.INSTANCE.openBaiduMap(context, longitude, latitude, address != null ? address : "");
            } else {
                ToastUtils.showToast(context, "高德或百度地图未安装");
            }
        }
    }
}
