/*
 * Implements ImageLoader on top of Glide. Every load resolves a RequestManager from the given
 * Activity, View, Fragment or Context. It then applies RequestOptions, built either from the
 * shared defaults or from the ImageView's scale type, and loads the url into the view. The
 * overloads narrow down to placeholder and error drawables, with ic_default as the fallback, and
 * clearCache empties Glide's memory and disk caches.
 */
package com.obnotix.image

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.obnotix.buding.R

class ImageLoaderImpl : ImageLoader {
    /**
     * A getter, so the defaults are fetched anew on each access; callers clone them before adding
     * placeholders so the shared object is left as it was.
     */
    private val DEFAULT_OPTIONS get() = GlideDefaultsKt.getDefaultOptions()
    private val SIZE_UNIT = arrayOf("", "", "", "")

    override fun clearCache(context: Context) {
        // Glide's memory clear belongs on the main thread and its disk clear must not run there,
        // hence the split.
        clearMemoryCache(context)
        // disk cache is cleared off the calling thread
        Thread(Runnable { clearDiskCache(context) }).start()
    }

    override fun <T> clear(context: T, imageView: ImageView?) {
        if (imageView != null) {
            getRequestManager(context).clear(imageView)
        }
    }

    fun <T, U> loadImage(context: T, url: U, imageView: ImageView, defaultImage: Int, errorImage: Int) {
        val options = DEFAULT_OPTIONS
                .clone()
                .placeholder(defaultImage)
                .error(errorImage)

        loadWithOptions(context, url, imageView, options)
    }

    fun <T, U> loadImage(context: T, url: U, imageView: ImageView, defaultImage: Int) {
        // One drawable serves as both placeholder and error image.
        loadImage(context, url, imageView, defaultImage, defaultImage)
    }

    override fun <T, U> loadImage(context: T, url: U, imageView: ImageView) {
        loadImage(context, url, imageView, R.drawable.ic_default)
    }

    override fun <T, U> loadImage(context: T, url: U, imageView: ImageView, crossFade: Boolean) {

        val options: RequestOptions

        // FIT_CENTER and CENTER_INSIDE views get fresh options that match their scale type, so
        // none of the defaults apply; for example, a FIT_CENTER view is loaded with fitCenter()
        // alone.
        options = if (imageView.scaleType === ImageView.ScaleType.FIT_CENTER) {
            RequestOptions().fitCenter()

        } else if (imageView.scaleType === ImageView.ScaleType.CENTER_INSIDE) {
            RequestOptions().centerInside()

        } else {
            DEFAULT_OPTIONS
        }

        loadWithOptionsCrossFade(context, url, imageView, options, crossFade)
    }

    private fun <T, U> loadWithOptions(context: T, url: U, imageView: ImageView, options: RequestOptions) {
        // A null context skips the load silently; a non-null unsupported type throws in
        // getRequestManager.
        if (context == null) {
            return
        }

        getRequestManager(context)
                .load(url)
                .apply(options)
                .into(imageView)
    }

    private fun <T, U> loadWithOptionsCrossFade(context: T, url: U, imageView: ImageView, options: RequestOptions, crossFade: Boolean) {
        if (context == null) {
            return
        }

        val builder = getRequestManager(context)
                .load(url)
                .apply(options)

        if (crossFade) {
            builder.transition(DrawableTransitionOptions.withCrossFade())
        }

        builder.into(imageView)
    }

    override fun <T, U> loadCircleImage(context: T, url: U, imageView: ImageView) {
        val options = DEFAULT_OPTIONS
                .clone()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .circleCrop()

        loadWithOptions(context, url, imageView, options)
    }

    private fun clearMemoryCache(context: Context) {
        Glide.get(context).clearMemory()
    }

    private fun clearDiskCache(context: Context) {
        Glide.get(context).clearDiskCache()
    }

    private fun <T> getRequestManager(context: T): RequestManager {
        // Activity is tested before Context because an Activity is also a Context, so it gets
        // Glide's activity-scoped manager; any other type throws IllegalArgumentException,
        // including when called from clear().
        return when(context) {
            is Activity -> {
                Glide.with(context)
            }
            is View -> {
                Glide.with(context)
            }
            is Fragment -> {
                Glide.with(context)
            }
            is Context -> {
                Glide.with(context)
            }
            else -> throw IllegalArgumentException("This type is not supported!")
        }
    }

}
