/*
 * A typed request builder whose one-letter overrides each forward to a named method. Each named
 * method calls the matching one-letter method on the superclass and casts the result to
 * GlideRequestBuilder, so chained calls keep this type and its TranscodeType. Because the named
 * methods go through super, both spellings reach the same superclass call without recursing into
 * each other.
 */
package com.obnotix.image.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    @Override
    public k a(Uri uri) {
        return load(uri);
    }

    @Override
    public k a(com.bumptech.glide.e.g requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k a(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public k a(File file) {
        return load(file);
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
    public k b() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Package-private. Instances come from GlideRequestManager.asType, which passes its inherited
     * fields a and b, itself as the manager, and the requested resource class.
     */
    GlideRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.e.g requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * The wildcard bounds let a transition typed for a supertype of TranscodeType be applied here.
     */
    public GlideRequestBuilder<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.a(file);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
