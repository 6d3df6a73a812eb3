package com.live.videochat.utility;

/**
 * Hands one result back to the caller.
 */
public interface Callback2<T> {

    void onResult(T data);
}
