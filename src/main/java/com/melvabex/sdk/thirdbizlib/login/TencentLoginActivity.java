/*
 * Registers its own listener as the pending WeChat login listener when created, and forwards QQ
 * login results from onActivityResult to the Tencent SDK. The listeners it creates do not pass
 * results on any further.
 */
package com.melvabex.sdk.thirdbizlib.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginActivity extends AppCompatActivity {

    private Tencent tencent;

    /**
     * Held in a field because LoginCallbackHolder keeps only a weak reference, so the field keeps
     * the listener alive as long as this activity.
     */
    private LoginCallbackHolder.NoOpResponseListener loginListener = new LoginCallbackHolder.NoOpResponseListener() {
        @Override
        public void onResponse(BaseResp baseResp) {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any listener set earlier, so the most recently created activity receives WeChat
        // responses.
        LoginCallbackHolder.setListener(loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ 登录的请求码
        if (requestCode == 11101 && tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
            // onActivityResultData parses the returned intent and calls back the given listener,
            // which ignores every outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o instanceof JSONObject) {
                JSONObject response = (JSONObject) o;
                Bundle authInfo = new Bundle();
                String token = response.optString("access_token");
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

}
