package com.obnotix.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loading contract with a generic tag as the first argument; ImageViewExtensionsKt always passes
 * the view's Context there.
 */
public interface ImageLoader {

    void init(Context context);

    <T> void load(T tag, ImageView imageView);

    <T, U> void loadWithPlaceholder(T tag, U url, ImageView imageView);

    <T, U> void loadWithCrossFade(T tag, U url, ImageView imageView, boolean fade);

    <T, U> void loadCircle(T tag, U url, ImageView imageView);
}
