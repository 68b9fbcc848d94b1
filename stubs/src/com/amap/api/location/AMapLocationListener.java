// Stand-in for AMap location 4.7.2 (com.amap.api.location; the served SDK needs a device's cells /
// wifi and AMap's servers, so under Robolectric it gives no position): the listener of a client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
