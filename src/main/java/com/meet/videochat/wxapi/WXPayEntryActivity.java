package com.meet.videochat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvabex.ggpay.domesticpay.PayResultNotifier;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns payment results to this activity (its name is fixed by WeChat). The result goes to
 * PayResultNotifier with WeChat's code as it is (0 paid, -1 failed, -2 cancelled), then the activity
 * closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultNotifier.getInstance().notifyPayResult(resp.errCode, "wechat", resp.errStr);
        }
        finish();
    }
}
