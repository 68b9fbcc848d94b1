/*
 * Subclasses WebViewClient without overrides; setting a WebViewClient keeps link navigation inside
 * the WebView.
 */
package com.obnotix.buding.common;

import android.webkit.WebViewClient;


public final class H5WebClient
extends WebViewClient {
    H5WebClient() {
    }
}
