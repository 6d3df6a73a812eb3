package com.zenralix.common;

import android.content.Context;

/**
 * Settings of the media library, set by the application at start.
 */
public final class LibConfig {
    /** The application context. */
    public static Context context;
    /** Whether Logger writes to the log. */
    public static boolean debug = true;

    private LibConfig() {
    }
}
