/*
 * Receives the QQ wallet's return intent after a payment, turns the SDK response into a result
 * code and hands it to the shared PayResultNotifier, so a waiting PayActivity can finish. Both a
 * fresh launch and a relaunch with a new intent go through handleIntent, which calls back
 * onOpenResponse, and that method always finishes the activity.
 */
package com.melvabex.ggpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.melvabex.ggpay.config.PayConfig;
import com.melvabex.ggpay.domesticpay.PayResultNotifier;

public class QQPayCallbackActivity extends Activity implements IOpenApiListener {

    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API instance is looked up by PayConfig.payType, which PayDispatcher sets to the QQ
        // app id before it launches the payment.
        openApi = OpenApiFactory.getInstance(this, PayConfig.payType);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // Only a PayResponse is reported, with success mapped to 0 and anything else to -1; a
        // non-null response of another type posts nothing but still closes the activity.
        if (baseResponse != null) {
            if (baseResponse instanceof PayResponse) {
                PayResultNotifier.getInstance().notifyPayResult(baseResponse.isSuccess() ? 0 : -1, "qq", baseResponse.retMsg);
            }
        } else {
            PayResultNotifier.getInstance().notifyPayResult(-1, "qq", "QQ支付失败，onOpenResponse response is null");
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
