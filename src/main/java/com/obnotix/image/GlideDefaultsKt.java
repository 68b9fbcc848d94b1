/*
 * Builds one RequestOptions when the class loads and hands that same instance to every caller of
 * getDefaultOptions.
 */
package com.obnotix.image;

import com.bumptech.glide.request.RequestOptions;

public final class GlideDefaultsKt {
    private static final RequestOptions defaultOptions;

    static {
        defaultOptions = new RequestOptions();
    }

    public static final RequestOptions getDefaultOptions(){
        return defaultOptions;
    }
}
