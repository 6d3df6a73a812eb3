package com.live.videochat.support.rx;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a stream: logs the error; subclasses add their handling in onError.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        Log.w("ErrorConsumer", throwable);
    }
}
