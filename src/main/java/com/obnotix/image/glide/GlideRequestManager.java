/*
 * A request manager subclass that produces GlideRequestBuilder instances. asType constructs one
 * directly, and the other factory and load methods call the superclass's one-letter methods and
 * cast the result. Each one-letter override forwards to its named counterpart. The protected
 * options setter converts whatever options arrive into a GlideRequestOptions before passing them
 * up.
 */
package com.obnotix.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

public class GlideRequestManager extends l {

    @Override
    public k a(Uri uri) {
        return load(uri);
    }

    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(String string) {
        return load(string);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asGif();
    }

    @Override
    public k h() {
        return asDrawable();
    }

    public GlideRequestManager(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Binds the new builder to this manager, passing the manager's inherited fields a and b as
        // the builder's first and last constructor arguments.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<com.bumptech.glide.load.c.e.c> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.c.e.c>) super.g();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.h();
    }

    /**
     * The load methods return Drawable-typed builders, matching the inherited one-letter overloads
     * they back.
     */
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.a(uri);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    // Options not of our own type are wrapped so they stay GlideRequestOptions
    @Override
    protected void a(com.bumptech.glide.e.g requestOptions) {
        // An options object that is already a GlideRequestOptions goes up unchanged. Any other
        // object, such as the plain RequestOptions from GlideDefaultsKt, is applied onto a new
        // GlideRequestOptions through applyOptions, and that new object goes up instead.
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }
}
