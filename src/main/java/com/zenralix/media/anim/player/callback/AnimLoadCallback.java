package com.zenralix.media.anim.player.callback;

import com.zenralix.media.anim.player.drawable.AnimDrawable;

/** Hears, on the main thread, how loading an animation into a view went. */
public interface AnimLoadCallback {
    /** The animation is in the view and starts after this returns, so it can be set up here. */
    void onLoaded(AnimDrawable drawable);

    void onError();
}
