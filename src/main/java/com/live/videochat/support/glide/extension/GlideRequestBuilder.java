package com.live.videochat.support.glide.extension;

import android.graphics.Bitmap;

import com.bumptech.glide.c.n;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * 主要用于创建使用自定义glide扩展的RequestBuilder
 */
public final class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders come only from GlideRequestManager.a(Class).
     */
    GlideRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Options of another type are first copied into a new GlideRequestOptions, so earlier settings
     * survive before the placeholder is added; the result replaces b.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        f requestOptions;
        if (a() instanceof GlideRequestOptions)
            requestOptions = ((GlideRequestOptions) a()).placeholder(resourceId);
        else
            requestOptions = new GlideRequestOptions().applyOptions(b).placeholder(resourceId);
        b = requestOptions;
        return this;
    }

    /**
     * Same copy-then-apply step as placeholder, so an existing plain option set is not dropped.
     */
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        f requestOptions;
        if (a() instanceof GlideRequestOptions)
            requestOptions = ((GlideRequestOptions) a()).centerCrop();
        else
            requestOptions = new GlideRequestOptions().applyOptions(b).centerCrop();
        b = requestOptions;
        return this;
    }

    /**
     * Same copy-then-apply step; the transform is added on top of any earlier options.
     */
    public GlideRequestBuilder<TranscodeType> transform(n<Bitmap> transformation) {
        f requestOptions;
        if (a() instanceof GlideRequestOptions)
            requestOptions = ((GlideRequestOptions) a()).withTransform(transformation);
        else
            requestOptions = new GlideRequestOptions().applyOptions(b).withTransform(transformation);
        b = requestOptions;
        return this;
    }

    /**
     * Routes through applyOptions, which calls super.a and so does not recurse.
     */
    @Override
    public k a(f requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(f options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    /**
     * Routes through loadUrl so calls via the base type still return this builder type.
     */
    @Override
    public k a(String model) {
        return loadUrl(model);
    }

    public GlideRequestBuilder<TranscodeType> loadUrl(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }
}
