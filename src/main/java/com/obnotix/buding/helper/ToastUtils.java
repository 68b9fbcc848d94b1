/*
 * Shows a short toast, and skips the call quietly when the context is null.
 */
package com.obnotix.buding.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
