package com.live.videochat.module.api;

/**
 * Answer of one API call: onSuccess with the response (status 1), onFail with the status as text
 * or the error's message.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFail(String reason);
}
