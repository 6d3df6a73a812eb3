package com.live.videochat.utility;

import timber.log.Timber;

public final class ErrorLogger {

    /**
     * Logs through Timber, so it reaches whatever tree App plants.
     */
    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }
}
