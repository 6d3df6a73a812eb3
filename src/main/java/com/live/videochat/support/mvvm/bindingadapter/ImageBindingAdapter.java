package com.live.videochat.support.mvvm.bindingadapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.meet.videochat.R;

/**
 * Image loads the bindings call: a URL or local path into an image view, with the placeholder
 * shown until it arrives.
 */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    public static int getPlaceholderRes() {
        return R.drawable.image_placeholder;
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.placeholderOf(getPlaceholderRes())).into(imageView);
    }

    /**
     * A sticker's picture: its thumbnail url.
     */
    public static void bindMaterial(ImageView imageView, VCProto.Material material) {
        loadImage(imageView, material == null ? null : material.thumbUrl);
    }
}
