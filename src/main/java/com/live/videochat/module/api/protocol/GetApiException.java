package com.live.videochat.module.api.protocol;

/**
 * Failure to resolve an API URL from the control center. code: -1 bad status, -4 no api group,
 * -5 unknown api name, 0 unreadable answer.
 */
public class GetApiException extends RuntimeException {
    public final int code;

    public GetApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
