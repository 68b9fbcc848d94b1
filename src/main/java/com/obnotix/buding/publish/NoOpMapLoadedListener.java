package com.obnotix.buding.publish;

import com.amap.api.maps2d.AMap;

final class NoOpMapLoadedListener implements AMap.OnMapLoadedListener {
   public static final NoOpMapLoadedListener INSTANCE = new NoOpMapLoadedListener();

   @Override
   public final void onMapLoaded() {
   }
}
