package com.melvabex.sdk.thirdbizlib.login;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.ref.WeakReference;

/**
 * 登录结果接收
 */
public final class LoginCallbackHolder {

    public interface ResponseListener {
        void onResponse(BaseResp baseResp);
    }

    public static class NoOpResponseListener implements ResponseListener {
        public void onResponse(BaseResp baseResp) {
        }
    }

    /**
     * Weak reference: the listener can be collected unless its owner keeps a strong reference, as
     * TencentLoginActivity does with its field.
     */
    static WeakReference<ResponseListener> listenerRef;

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public static void setListener(ResponseListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * The listener waiting for the WeChat sign-in result, or null when none is set or it was
     * collected.
     */
    public static ResponseListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

}
