/*
 * Ends the logout chain. The caller's onSuccess runs whether the chat logout succeeded or failed,
 * so the caller never receives a failure from this step.
 */
package com.live.videochat.module.login;

import com.live.videochat.module.api.ApiCallback;

final class LogoutFinishCallback implements ApiCallback {
    final LogoutCallback outer;

    LogoutFinishCallback(LogoutCallback outer) {
        this.outer = outer;
    }
    @Override
    public void onSuccess(Object result) {
        outer.callback.onSuccess(null);
    }

    @Override
    public void onFail(String error) {
        outer.callback.onSuccess(null);
    }
}
