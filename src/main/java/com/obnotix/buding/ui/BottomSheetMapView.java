package com.obnotix.buding.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.MapView;

/**
 * AMap's map view for a bottom sheet: while a finger is on the map, the sheet must not take the
 * drag for itself, so the map can be moved.
 */
public class BottomSheetMapView extends MapView {

    public BottomSheetMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
