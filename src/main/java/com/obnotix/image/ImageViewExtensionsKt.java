/*
 * Static helpers that forward an ImageView and a URL to the shared ImageLoader, passing the view's
 * own Context as the request tag.
 */
package com.obnotix.image;

import android.widget.ImageView;

// extensions for image view

public final class ImageViewExtensionsKt {
    public static final void loadImage(ImageView imageView,String url) {
        // Returns without loading when the view has no Context. The crossFade and circle variants
        // below do not make this check.
        if(imageView.getContext() == null)
            return;
        ImageLoaderProvider.getLoader().loadImage(imageView.getContext(), url, imageView);

    }

    /**
     * Makes the same null-Context early return as the two-argument loadImage. It calls the
     * loader's clear, not its clearCache.
     */
    public static final void clearCache(ImageView imageView) {
        if(imageView.getContext() == null)
            return;
        // Calls clear with the Context as tag and no URL.
        ImageLoaderProvider.getLoader().clear(imageView.getContext(), imageView);

    }

    public static final void loadImage(ImageView imageView, String url, boolean crossFade){
        ImageLoaderProvider.getLoader().loadImage(imageView.getContext(), url ,imageView, crossFade);
    }

    public static final void loadCircleImage(ImageView imageView, String url) {
        ImageLoaderProvider.getLoader().loadCircleImage(imageView.getContext(), url ,imageView);
    }
}
