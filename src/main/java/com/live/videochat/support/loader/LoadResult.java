package com.live.videochat.support.loader;

/**
 * Outcome of a load: its status, the data on success, the error message on failure.
 */
public class LoadResult<T> {
    public enum Status {
        SUCCESS,
        ERROR
    }

    public final Status status;
    public final T data;
    public final String message;

    public LoadResult(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
