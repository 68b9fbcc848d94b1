package com.obnotix.image;

import android.widget.ImageView;

// extensions for image view

public final class ImageViewExtensionsKt {
    public static final void loadImage(ImageView $receiver,String url) {
        // Returns early without a Context, since the Context is passed to the loader as its tag.
        if($receiver.getContext() == null)
            return;
        ImageLoaderProvider.getLoader().loadImage($receiver.getContext(), url, $receiver);

    }

    public static final void clearCache(ImageView $receiver) {
        if($receiver.getContext() == null)
            return;
        // Calls clear with the Context as tag and no URL.
        ImageLoaderProvider.getLoader().clear($receiver.getContext(), $receiver);

    }

    /**
     * These two do not check for a null Context and pass it on as given.
     */
    public static final void loadImage(ImageView $receiver, String url, boolean crossFade){
        ImageLoaderProvider.getLoader().loadImage($receiver.getContext(), url ,$receiver, crossFade);
    }

    public static final void loadCircleImage(ImageView $receiver, String url) {
        ImageLoaderProvider.getLoader().loadCircleImage($receiver.getContext(), url ,$receiver);
    }
}
