package com.obnotix.image.glide;

import com.bumptech.glide.load.j;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

final class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final okhttp3.e.a_2 callFactory;

    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, j options) {
        // Each load gets a new fetcher, but all of them share this loader's call factory.
        return new LoadData(model, new OkHttpStreamFetcher(this.callFactory, model));
    }

    /**
     * Accepts every GlideUrl with no check on scheme or host.
     */
    public boolean handles(GlideUrl model) {
        return true;
    }

    OkHttpUrlLoader(okhttp3.e.a_2 client) {
        this.callFactory = client;
    }

    static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile okhttp3.e.a_2 defaultCallFactory;
        private okhttp3.e.a_2 callFactory;

        /**
         * Double-checked locking. volatile ensures other threads see a fully built factory, and
         * the client is created at most once per process.
         */
        private static okhttp3.e.a_2 getDefaultCallFactory() {
            if (defaultCallFactory == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (defaultCallFactory == null) {
                        // The interceptor rebuilds each request before passing it on
                        defaultCallFactory = new x.a_2().a(new u() {
                            @Override
                            public ac a(u.a_2 chain) throws IOException {
                             return chain.a(chain.a().e().d());
                            }
                        }).a();
                    }
                }
            }

            return defaultCallFactory;
        }

        /**
         * The no-arg constructor shares the lazily built default. The other constructor lets a
         * caller supply its own.
         */
        public OkHttpUrlLoaderFactory() {
            this(getDefaultCallFactory());
        }

        public OkHttpUrlLoaderFactory(okhttp3.e.a_2 client) {
            this.callFactory = client;
        }

        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(this.callFactory);
        }

        /**
         * Nothing to release. The shared default is static and outlives any factory instance.
         */
        public void teardown() {
        }
    }
}
