/*
 * Declares the image operations the app calls. The tag and the source model are generic types, so
 * the implementation decides what it accepts.
 */
package com.obnotix.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void clearCache(Context context);

    <T> void clear(T tag, ImageView imageView);

    <T, U> void loadImage(T tag, U url, ImageView imageView);

    <T, U> void loadImage(T tag, U url, ImageView imageView, boolean fade);

    <T, U> void loadCircleImage(T tag, U url, ImageView imageView);
}
