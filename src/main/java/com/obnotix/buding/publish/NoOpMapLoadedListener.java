package com.obnotix.buding.publish;

import com.amap.api.maps2d.AMap;

import kotlin.m;

@m(
   a = {1, 1, 15},
   b = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002",
   c = {"<anonymous>", "", "onMapLoaded"}
)
final class NoOpMapLoadedListener implements AMap.OnMapLoadedListener {
   public static final NoOpMapLoadedListener INSTANCE = new NoOpMapLoadedListener();

   @Override
   public final void onMapLoaded() {
   }
}
