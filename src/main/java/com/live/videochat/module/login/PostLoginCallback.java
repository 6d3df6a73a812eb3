/*
 * Last step after a confirmed account switch. It hides the loading indicator, then forwards the
 * chat login's success or error message to the callback held by the originating
 * LoginRequestCallback.
 */
package com.live.videochat.module.login;

import com.live.videochat.module.api.ApiCallback;

final class PostLoginCallback implements ApiCallback {
    final PostLoginRunnable runnable;

    PostLoginCallback(PostLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Object result) {
        runnable.outer.activity.hideLoading();
        runnable.outer.callback.onSuccess(null);
    }

    @Override
    public void onFail(String error) {
        runnable.outer.activity.hideLoading();
        runnable.outer.callback.onFail(error);
    }
}
