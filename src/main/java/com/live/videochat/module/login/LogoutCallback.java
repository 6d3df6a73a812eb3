/*
 * Continues a logout after the first API call succeeds. When SessionManager reports the current
 * user as an anchor, that user is first set offline. Then the chat session is logged out, and
 * LogoutFinishCallback reports to the caller. If the first call fails, its error goes straight to
 * the caller.
 */
package com.live.videochat.module.login;

import co.weldania.core.types.Presence2;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

public final class LogoutCallback implements ApiCallback {
    final LifecycleTransformer provider;
    final ApiCallback callback;

    public LogoutCallback(LifecycleTransformer provider, ApiCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (SessionManager.isCurrentUserAnchor()) {
            ApiHelper.setCurrentAnchorStatusSync(provider, Presence2.offline, null);
        }
        ApiHelper.logoutXMPP(provider, new LogoutFinishCallback(this));
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }
}
