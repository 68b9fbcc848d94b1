// Stand-in for AMap search 6.9.2 (com.amap.api.services; the served SDK asks AMap's servers, which
// can't be reached here): a point, latitude and longitude in degrees.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
