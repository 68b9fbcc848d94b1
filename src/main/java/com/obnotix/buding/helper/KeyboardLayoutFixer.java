package com.obnotix.buding.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the soft keyboard. With a translucent status bar (BaseActivity)
 * the window no longer resizes for the keyboard, so the content's first child takes the height of
 * the visible part of the window while the keyboard covers the rest.
 */
public final class KeyboardLayoutFixer {
    private final View child;
    private int previousVisibleHeight;

    private KeyboardLayoutFixer(View content) {
        child = ((ViewGroup) content).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    public static void attach(View content) {
        new KeyboardLayoutFixer(content);
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom;
        if (visibleHeight == previousVisibleHeight) {
            return;
        }
        previousVisibleHeight = visibleHeight;
        int fullHeight = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A keyboard covers more than a quarter of the window; smaller differences are system bars.
        params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }
}
