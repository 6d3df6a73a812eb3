/*
 * Pairs an integer result code with an optional payload; the code-only constructor leaves data
 * null.
 */
package com.live.videochat.module.iap.model;

public final class ResultHolder<T> {
    public int code;
    public T data;

    public ResultHolder(int errorCode) {
        code = errorCode;
    }

    public ResultHolder(T obj, int errorCode) {
        code = errorCode;
        data = obj;
    }
}
