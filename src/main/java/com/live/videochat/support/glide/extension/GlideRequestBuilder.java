/*
 * A Glide RequestBuilder whose overrides narrow their return type to GlideRequestBuilder, so
 * chained calls keep the custom type. load(String) and apply are sent to loadUrl and applyOptions,
 * which call the superclass directly and cast the result. GlideRequestManager.as creates these
 * builders.
 */
package com.live.videochat.support.glide.extension;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 主要用于创建使用自定义glide扩展的RequestBuilder
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders come only from GlideRequestManager.as(Class).
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The builder holds its own options in Glide 4.9, so each option call acts on it directly.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // The cast holds only while the superclass returns this same builder rather than a builder
        // of another class.
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Routes through applyOptions, which calls super.apply and so does not recurse.
     */
    @Override
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The superclass clone keeps the runtime class, so the copy is still a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public RequestBuilder<TranscodeType> load(String model) {
        // Routed through loadUrl so callers of the plain load(String) also get the custom type
        // back.
        return loadUrl(model);
    }

    public GlideRequestBuilder<TranscodeType> loadUrl(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }
}
