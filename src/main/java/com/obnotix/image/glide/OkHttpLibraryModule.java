/*
 * A library Glide module that swaps the GlideUrl-to-InputStream loader for OkHttpUrlLoader's
 * factory. It makes the same replacement as GlideAppModule, so URL fetching runs through OkHttp in
 * both setups.
 */
package com.obnotix.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class OkHttpLibraryModule extends com.bumptech.glide.module.LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
