/*
 * Prints the stack trace of the emitted Throwable and does nothing else.
 */
package com.live.videochat.module.live.present;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    final BaseLivePresenter presenter;

    @Override
    public final void accept(Object obj) throws Exception {
        ((Throwable) obj).printStackTrace();
    }

    public ErrorConsumer(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
