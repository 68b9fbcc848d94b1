/*
 * Configures Glide for the app. It keeps the default builder options and turns off manifest module
 * discovery. It also replaces the loader for GlideUrl to InputStream, so network images are
 * fetched through OkHttpUrlLoader's factory.
 */
package com.obnotix.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class GlideAppModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace removes the loaders already registered for this model and data pair and installs
        // this factory in their place.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading module declarations in the AndroidManifest.
        return false;
    }
}
