/*
 * Static helper that passes the string resource and duration straight to Toast.makeText. The
 * caller still has to call show.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast.
 */
public final class LBEToast {

    /**
     * Private so that no instances are made.
     */
    private LBEToast() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
