/*
 * Exposes one shared ImageLoader, an ImageLoaderImpl. The JVM initializes the nested holder class
 * on the first getLoader call, so the provider and its loader are built once and only when first
 * needed.
 */
package com.obnotix.image;

public class ImageLoaderProvider {

        private final ImageLoader loader;

    private ImageLoaderProvider() {
        loader = new ImageLoaderImpl();
    }

    public static ImageLoader getLoader() {
        return InstanceHolder.getInstance().loader;
    }

    private static class InstanceHolder {
        private final static ImageLoaderProvider instance = new ImageLoaderProvider();

        public static ImageLoaderProvider getInstance() {
            return instance;
        }
    }
}
