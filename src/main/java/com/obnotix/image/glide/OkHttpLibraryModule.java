package com.obnotix.image.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Makes the same factory call as GlideAppModule. Each new OkHttpUrlLoaderFactory still shares the
 * static default call factory.
 */
public class OkHttpLibraryModule extends com.bumptech.glide.c.d {

    @Override
    public void registerComponents(Context context, e_2 glide, j registry) {
        super.registerComponents(context, glide, registry);
        registry.b(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
