package com.live.videochat.support.rx;

import io.reactivex.functions.Function;

/**
 * A map step of a stream.
 */
public interface MapFunction<T, R> extends Function<T, R> {
}
