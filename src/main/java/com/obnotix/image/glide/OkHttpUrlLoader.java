/*
 * Fetches GlideUrl models as InputStreams over OkHttp. The factory builds a new loader around its
 * Call.Factory on each build call. Factories made with no arguments share one lazily created
 * OkHttpClient. Each loader wraps every URL in an OkHttpStreamFetcher that uses that client.
 */
package com.obnotix.image.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

final class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory callFactory;

    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // Width, height and options are ignored. The GlideUrl itself is both the cache key and the
        // source handed to the fetcher.
        return new LoadData(model, new OkHttpStreamFetcher(this.callFactory, model));
    }

    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, with no filtering by scheme or host.
        return true;
    }

    OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }

    static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile makes the fully built client visible to other threads once the locked block
         * assigns it.
         */
        private static volatile Call.Factory defaultCallFactory;
        private Call.Factory callFactory;

        private static Call.Factory getDefaultCallFactory() {
            // The unlocked check skips the lock once the client exists. The check inside the lock
            // stops two racing threads from each building a client.
            if (defaultCallFactory == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (defaultCallFactory == null) {
                        // The interceptor rebuilds each request before passing it on
                        defaultCallFactory = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                             // The rebuilt request carries the same URL and headers, with nothing
                             // added before proceed.
                             return chain.proceed(chain.request().newBuilder().build());
                            }
                        }).build();
                    }
                }
            }

            return defaultCallFactory;
        }

        public OkHttpUrlLoaderFactory() {
            // Every factory built this way shares the one static client.
            this(getDefaultCallFactory());
        }

        public OkHttpUrlLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(this.callFactory);
        }

        /**
         * Releases nothing, since the shared client is not owned by any single factory.
         */
        public void teardown() {
        }
    }
}
