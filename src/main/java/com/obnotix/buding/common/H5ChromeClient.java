package com.obnotix.buding.common;

import android.webkit.WebChromeClient;

import kotlin.m;

@m(a = {1, 1, 15}, b = "", c = {"com/obnotix/buding/common/H5Activity$init$2", "Landroid/webkit/WebChromeClient;", "app_release"})
public final class H5ChromeClient
extends WebChromeClient {
    H5ChromeClient() {
    }
}
