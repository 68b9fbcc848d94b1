package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.util.AppUtils;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = "\0-\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001J,\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00072\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u001c\u0010\u000b\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0016\u00a8\u0006\u000e", d2 = {"com/obnotix/buding/message/MsgHelper$initUIKit$1", "Lcom/netease/nim/uikit/api/model/location/LocationProvider;", "openMap", "", "context", "Landroid/content/Context;", "longitude", "", "latitude", "address", "", "requestLocation", "callback", "Lcom/netease/nim/uikit/api/model/location/LocationProvider$Callback;", "app_release"})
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
