package com.obnotix.image;

import com.bumptech.glide.e.g;

public final class GlideDefaultsKt {
    /**
     * One shared options instance, built once when the class loads and returned to every caller.
     */
    private static final g defaultOptions;

    static {
        defaultOptions = new g();
    }

    public static final g getDefaultOptions(){
        return defaultOptions;
    }
}
