package com.zenralix.resource.anim.display.base;

import android.widget.ImageView;

import com.zenralix.resource.anim.cache.store.ResourceCache;

import java.io.File;

/**
 * Shows an animation in an ImageView. The file and the cache are where a subclass may read its
 * animation from; either may be null.
 */
public abstract class AnimationDisplay {
    protected final File file;
    protected final ResourceCache resCache;

    public AnimationDisplay(File file, ResourceCache resCache) {
        this.file = file;
        this.resCache = resCache;
    }

    public abstract void showAnimation(ImageView container);
}
