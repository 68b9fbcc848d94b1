/*
 * Subclasses WebChromeClient without overrides, so pages get its default behaviour.
 */
package com.obnotix.buding.common;

import android.webkit.WebChromeClient;


public final class H5ChromeClient
extends WebChromeClient {
    H5ChromeClient() {
    }
}
