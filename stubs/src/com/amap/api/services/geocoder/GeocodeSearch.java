// Stand-in for AMap search 6.9.2 (com.amap.api.services; the served SDK asks AMap's servers, which
// can't be reached here): reverse geocoding answers the places KnownPlaces keeps within the query's
// radius of its point, nearest first (or the point itself when none is that near), on the main
// thread with code 1000, as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.KnownPlaces;

public final class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(KnownPlaces.near(query.getPoint(), query.getRadius())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
