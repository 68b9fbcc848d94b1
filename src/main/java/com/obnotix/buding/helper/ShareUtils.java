package com.obnotix.buding.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a page (title, text and its link) through the system share sheet.
 */
public final class ShareUtils {
    public static final ShareUtils INSTANCE = new ShareUtils();

    private ShareUtils() {
    }

    public final void share(Context context, String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + text + " " + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
