package com.zenralix.common.log;

import android.util.Log;

import com.zenralix.common.LibConfig;

/**
 * A tagged debug log, written only while LibConfig.debug is on.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void log(String message) {
        if (LibConfig.debug) {
            Log.d(tag, message);
        }
    }
}
