package com.obnotix.image.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * App-level module. applyOptions adds nothing beyond the parent, and registerComponents adds the
 * OkHttp factory.
 */
public class GlideAppModule extends com.bumptech.glide.c.a_2 {

    @Override
    public void applyOptions(Context context, f_2 builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, e_2 glide, j registry) {
        super.registerComponents(context, glide, registry);
        // Runs after the parent's registration, so this factory call is the last one made here.
        registry.b(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

    @Override
    public boolean c() {
        return false;
    }
}
