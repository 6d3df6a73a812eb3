/*
 * Consumes an error by rendering its full stack trace as a string through Log.getStackTraceString.
 */
package com.live.videochat.module.api;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ApiProvider$23 implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) throws Exception {
        Log.getStackTraceString(throwable);
    }
}
