package com.meet.videochat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvabex.sdk.thirdbizlib.common.SdkHandles;
import com.melvabex.sdk.thirdbizlib.login.LoginCallbackHolder;
import com.melvabex.sdk.thirdbizlib.share.ShareHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns sign-in and share results to this activity (its name is fixed by WeChat): the
 * sign-in goes to the listener held by LoginCallbackHolder, the share to ShareHelper.callback.
 * It then closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (SdkHandles.wxApi == null || !SdkHandles.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LoginCallbackHolder.ResponseListener listener = LoginCallbackHolder.getListener();
            if (listener != null) {
                listener.onResponse(resp);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && ShareHelper.callback != null) {
            // The share type is the WeChat target, as ShareEventActivity counts it: 0 chat, 1 Moments.
            int shareTarget = resp.transaction != null && resp.transaction.startsWith("wechat") ? 0 : 1;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ShareHelper.callback.onShareSuccess(shareTarget);
            } else {
                ShareHelper.callback.onShareError(shareTarget, resp.errStr);
            }
        }
        finish();
    }
}
