package com.live.videochat.module.api;

import android.util.Log;

import io.a.d.f;

/**
 * Builds the stack trace string and throws the result away.
 */
final class ApiProvider$20 implements f<Throwable> {
    @Override
    public final void accept(Throwable throwable) throws Exception {
        Log.getStackTraceString(throwable);
    }
}
