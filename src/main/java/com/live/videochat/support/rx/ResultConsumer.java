package com.live.videochat.support.rx;

import io.reactivex.functions.Consumer;

/**
 * Consumer of a stream's result.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
