/*
 * Turns WeChat and QQ login callbacks into two overridable hooks. wxListener handles a WeChat auth
 * response and qqListener a QQ UI result, and both report to onLoginSuccess or onLoginFailure with
 * type 1 or 2. The hooks do nothing here, so a subclass overrides them to act on the result.
 */
package com.melvabex.sdk.thirdbizlib.login;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginHandler {

    public Activity activity;
    public IWXAPI wxApi;

    // 登录类型：1 微信，2 QQ
    public LoginCallbackHolder.NoOpResponseListener wxListener = new LoginCallbackHolder.NoOpResponseListener() {
        @Override
        public void onResponse(BaseResp baseResp) {
            // Only ERR_OK counts as success; its response is cast to SendAuth.Resp and its code is
            // passed on as the token, while every other errCode reports an authorization failure.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    if (resp != null) {
                        onLoginSuccess(1, resp.code);
                    }
                    break;
                default:
                    onLoginFailure(1, "授权失败");
                    break;
            }
        }
    };

    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // Non-JSON results are ignored; optString yields an empty string when access_token is
            // absent.
            if (o instanceof JSONObject) {
                JSONObject response = (JSONObject) o;
                Bundle authInfo = new Bundle();
                String token = response.optString("access_token");
                onLoginSuccess(2, token);
            }
        }

        @Override
        public void onError(UiError uiError) {
            onLoginFailure(2, uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            onLoginFailure(2, "用户取消");
        }
    };

    public void onLoginSuccess(int type, String token) {
    }

    public void onLoginFailure(int type, String message) {
    }
}
