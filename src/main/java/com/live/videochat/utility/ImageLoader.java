package com.live.videochat.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.live.videochat.support.glide.transformations.FastBlurTransformation;

/**
 * Glide loads of a URL (or local path) into an image view or a bitmap target.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadBitmap(Context context, String url, Target<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Delivers the image blurred with the given radius.
     */
    public static void loadBlurred(Context context, String url, int radius, Target<Bitmap> target) {
        Glide.with(context).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new FastBlurTransformation(radius)))
                .into(target);
    }
}
