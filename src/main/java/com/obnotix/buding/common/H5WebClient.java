package com.obnotix.buding.common;

import android.webkit.WebViewClient;

import kotlin.m;

@m(a = {1, 1, 15}, b = "", c = {"com/obnotix/buding/common/H5Activity$init$3", "Landroid/webkit/WebViewClient;", "app_release"})
public final class H5WebClient
extends WebViewClient {
    H5WebClient() {
    }
}
