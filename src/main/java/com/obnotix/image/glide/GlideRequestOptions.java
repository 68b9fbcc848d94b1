/*
 * An options subclass that pairs every one-letter override with a public final method of the same
 * signature under a readable name. Each override forwards to its named method. The named method
 * calls the superclass method with that same letter and signature and casts the result to
 * GlideRequestOptions, so a chain of calls keeps this type. GlideRequestManager relies on this
 * when it wraps foreign options through applyOptions.
 */
package com.obnotix.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.c.a.k;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.m;

public final class GlideRequestOptions extends com.bumptech.glide.e.g implements Cloneable
{
    /**
     * The forwarding must end in a super call: if a named method called its own one-letter
     * override instead, the two would call each other until the stack overflowed.
     */
    @Override
    public com.bumptech.glide.e.g a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    public com.bumptech.glide.e.g a(int resId) {
        return placeholderResId(resId);
    }

    @Override
    public com.bumptech.glide.e.g a(int width, int height) {
        return overrideDimensions(width, height);
    }

    @Override
    public com.bumptech.glide.e.g a(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public com.bumptech.glide.e.g a(com.bumptech.glide.e.g options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.e.g a(k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.e.g a(i option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.e.g a(m transformation) {
        return transformation(transformation);
    }

    /**
     * The flag reaches the superclass method with the same letter unchanged: a(boolean) goes to
     * setFlagEnabled and b(boolean) to setFlagDisabled.
     */
    @Override
    public com.bumptech.glide.e.g a(boolean flag) {
        return setFlagEnabled(flag);
    }

    @Override
    public com.bumptech.glide.e.g b() {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.e.g b(int resId) {
        return errorResId(resId);
    }

    @Override
    public com.bumptech.glide.e.g b(com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.e.g b(com.bumptech.glide.load.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * Routes to optionValue, which passes the key to the superclass b(h).
     */
    @Override
    public com.bumptech.glide.e.g b(h key) {
        return optionValue(key);
    }

    @Override
    public com.bumptech.glide.e.g b(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.e.g b(boolean flag) {
        return setFlagDisabled(flag);
    }

    /**
     * clone goes through copyOptions, so copying uses the superclass b() rather than Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    /**
     * The no-argument overrides e() through n() map one to one, in letter order, to the preset
     * methods from centerCropOptions to immediatePriorityOptions.
     */
    @Override
    public com.bumptech.glide.e.g e() {
        return centerCropOptions();
    }

    @Override
    public com.bumptech.glide.e.g f() {
        return centerInsideOptions();
    }

    @Override
    public com.bumptech.glide.e.g g() {
        return fitCenterOptions();
    }

    @Override
    public com.bumptech.glide.e.g h() {
        return circleCropOptions();
    }

    @Override
    public com.bumptech.glide.e.g i() {
        return noAnimateOptions();
    }

    @Override
    public com.bumptech.glide.e.g j() {
        return noTransformOptions();
    }

    @Override
    public com.bumptech.glide.e.g k() {
        return skipCacheOptions();
    }

    @Override
    public com.bumptech.glide.e.g l() {
        return noDiskCacheOptions();
    }

    @Override
    public com.bumptech.glide.e.g m() {
        return lowPriorityOptions();
    }

    @Override
    public com.bumptech.glide.e.g n() {
        return immediatePriorityOptions();
    }

    /**
     * From here each named method calls super directly with the same letter and arguments and
     * casts the result, which is what stops recursion back into the overrides above.
     */
    public final GlideRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequestOptions)super.a(multiplier);
    }

    public final GlideRequestOptions setFlagEnabled(boolean flag) {
        return (GlideRequestOptions)super.a(flag);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.b.i strategy) {
        return (GlideRequestOptions)super.b(strategy);
    }

    public final GlideRequestOptions priority(com.bumptech.glide.i priority) {
        return (GlideRequestOptions)super.b(priority);
    }

    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions)super.a(drawable);
    }

    public final GlideRequestOptions placeholderResId(int resId) {
        return (GlideRequestOptions)super.a(resId);
    }

    public final GlideRequestOptions errorResId(int resId) {
        return (GlideRequestOptions)super.b(resId);
    }

    public final GlideRequestOptions setFlagDisabled(boolean flag) {
        return (GlideRequestOptions)super.b(flag);
    }

    public final GlideRequestOptions overrideDimensions(int width, int height) {
        return (GlideRequestOptions)super.a(width, height);
    }

    public final GlideRequestOptions optionValue(h key) {
        return (GlideRequestOptions)super.b(key);
    }

    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions)super.b();
    }

    /**
     * The type parameter ties the value to the option's type, for example an i<Integer> accepts
     * only an Integer. The overriding a(i, Object) above passes its value through an unchecked
     * call.
     */
    public final <T> GlideRequestOptions setOption(i<T> option, T value) {
        return (GlideRequestOptions)super.a(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions)super.b(resourceClass);
    }

    public final GlideRequestOptions downsample(k strategy) {
        return (GlideRequestOptions)super.a(strategy);
    }

    public final GlideRequestOptions centerCropOptions() {
        return (GlideRequestOptions)super.e();
    }

    public final GlideRequestOptions centerInsideOptions() {
        return (GlideRequestOptions)super.f();
    }

    public final GlideRequestOptions fitCenterOptions() {
        return (GlideRequestOptions)super.g();
    }

    public final GlideRequestOptions circleCropOptions() {
        return (GlideRequestOptions)super.h();
    }

    public final GlideRequestOptions noAnimateOptions() {
        return (GlideRequestOptions)super.i();
    }

    public final GlideRequestOptions noTransformOptions() {
        return (GlideRequestOptions)super.j();
    }

    public final GlideRequestOptions skipCacheOptions() {
        return (GlideRequestOptions)super.k();
    }

    public final GlideRequestOptions noDiskCacheOptions() {
        return (GlideRequestOptions)super.l();
    }

    public final GlideRequestOptions lowPriorityOptions() {
        return (GlideRequestOptions)super.m();
    }

    public final GlideRequestOptions immediatePriorityOptions() {
        return (GlideRequestOptions)super.n();
    }

    /**
     * Accepts only a transformation typed for Bitmap, while the overriding a(m) above passes a raw
     * one through.
     */
    public final GlideRequestOptions transformation(m<Bitmap> transformation) {
        return (GlideRequestOptions)super.a(transformation);
    }

    /**
     * Used by GlideRequestManager to turn any incoming options object into this type before
     * storing it.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.e.g options) {
        return (GlideRequestOptions)super.a(options);
    }
}
