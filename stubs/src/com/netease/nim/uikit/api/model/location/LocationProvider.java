// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, never published as a package): where
// the chat's location messages get the device position and open a map.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }
}
