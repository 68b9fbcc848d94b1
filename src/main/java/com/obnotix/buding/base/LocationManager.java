/*
 * Keeps one app-wide location fix from the AMap SDK. A lazily built client requests a fix, and the
 * nested listener turns a successful result into a LocationVO, caches it as JSON in shared
 * preferences and passes it to each registered callback; failures reach callbacks through onError.
 * The last fix is restored from the cache when the class first loads, so getLocation can answer
 * before any new fix arrives. Callbacks are one-shot: the list is emptied after each delivery, so
 * callers register again for each request.
 */
package com.obnotix.buding.base;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obnotix.buding.App;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.SpUtils;
import com.obnotix.logger.Logger;

import java.util.ArrayList;

public final class LocationManager {
    /**
     * Null until a cached fix is loaded or a fix succeeds; each success replaces it.
     */
    private static LocationVO lastLocation;
    private static AMapLocationClient client;
    public static final LocationManager instance;
    /**
     * Pending one-shot callbacks; an ArrayList permits duplicates, so a listener added twice is
     * called twice.
     */
    private static final ArrayList<BDLocationListener> listeners;
    private static final LocationListener locationListener;

    static {
        instance = new LocationManager();
        listeners = new ArrayList<>();
        // Runs during class initialisation, so the first touch of the class reads the cache
        // through App's context.
        instance.loadLocation();
        locationListener = new LocationListener();
    }

    private LocationManager() {
    }

    public final void start() {
        // The client is built once and reused; later calls only ask it to locate again.
        if (client == null) {
            client = new AMapLocationClient(App.Companion.getContext());
            client.setLocationOption(getDefaultOption());
            client.setLocationListener(locationListener);
        }
        client.startLocation();
    }

    public final void addLocationListener(BDLocationListener listener) {
        listeners.add(listener);
        // Each registration also triggers a request, so a newly added callback receives the next
        // result.
        start();
    }

    public final void removeLocationListener(BDLocationListener listener) {
        // Removes the first matching entry; it does nothing if the listener already fired, since
        // the list is cleared after each delivery.
        listeners.remove(listener);
    }

    public final LocationVO getLocation() {
        // May be null if nothing was cached and no fix has succeeded yet.
        return lastLocation;
    }

    // Restores the last known location from the cache.
    private final void loadLocation() {
        String json = SpUtils.INSTANCE.getString(App.Companion.getContext(), "buding_cache", "location", "");
        if (!TextUtils.isEmpty(json)) {
            LocationVO vo = CommonUtils.fromJson(json, LocationVO.class);
            // JSON that parses to null leaves any earlier value in place.
            if (vo != null) {
                lastLocation = vo;
            }
        }
    }

    // Stores the current location in the cache.
    private final void saveLocation() {
        LocationVO loc = lastLocation;
        if (loc != null) {
            String json = CommonUtils.toJson(loc);
            // A null serialisation skips the write, keeping the previously cached value.
            if (json != null) {
                SpUtils.INSTANCE.putString(App.Companion.getContext(), "buding_cache", "location", json);
            }
        }
    }

    private final AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        // Both values are milliseconds: 30000 is a 30 s network timeout and 2000 a 2 s gap between
        // fixes.
        option.setHttpTimeOut(30000L);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it applies to every client, not only this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setOnceLocation(true);
        return option;
    }

    public static final class LocationListener
    implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // The code treats error code 0 as success; any other code is passed to onError
                // with the SDK's message.
                if (location.getErrorCode() == 0) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String address = location.getAddress();
                    lastLocation = new LocationVO(address, latitude, longitude);
                    LocationVO loc = lastLocation;
                    if (loc != null) {
                        loc.setProvince(location.getProvince());
                        loc.setCity(location.getCity());
                        loc.setDistrict(location.getDistrict());
                        loc.setStreet(location.getStreet());
                    }
                    // The fix is cached before callbacks run, so a callback calling getLocation,
                    // or a later app start, sees it.
                    instance.saveLocation();
                    loc = lastLocation;
                    if (loc != null) {
                        for (BDLocationListener it : listeners) {
                            it.onSuccess(loc);
                        }
                    }
                } else {
                    for (BDLocationListener it : listeners) {
                        int code = location.getErrorCode();
                        String message = location.getErrorInfo();
                        it.onError(code, message);
                    }
                    Logger.INSTANCE.error("onReceiveLocation code:" + location.getErrorCode() + ", error:" + location.getErrorInfo());
                }
            } else {
                // A null result is reported as code -1 with an empty message.
                for (BDLocationListener it : listeners) {
                    it.onError(-1, "");
                }
                Logger.INSTANCE.error("onReceiveLocation unknown error");
            }
            // Listeners are notified once per request.
            listeners.clear();
        }
    }

    /**
     * Each callback in the list at delivery time gets one call, either onError or onSuccess, and
     * is then dropped.
     */
    public static interface BDLocationListener {
        public void onError(int code, String msg);

        public void onSuccess(LocationVO vo);
    }

}
