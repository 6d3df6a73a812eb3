/*
 * Stand-in for the QQ wallet SDK's OpenApiFactory (com.tencent.mobileqq.openpay, no artifact). It
 * plays the QQ wallet as well: QQ counts as installed and able to pay, and every payment answers
 * unpaid (retCode -1, the payer cancelled). The answer comes back as QQ's does, by starting the
 * activity registered for the payment's callback scheme (qwallet<appId>), whose handleIntent hands
 * it to the listener.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {
    private static final String EXTRA_RET_CODE = "qwallet_ret_code";
    private static final String EXTRA_RET_MSG = "qwallet_ret_msg";

    public static IOpenApi getInstance(Context context, String appId) {
        return new StandInOpenApi(context);
    }

    private static final class StandInOpenApi implements IOpenApi {
        private final Context context;

        StandInOpenApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
            response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
            listener.onOpenResponse(response);
            return true;
        }

        @Override
        public boolean isMobileQQInstalled() {
            return true;
        }

        @Override
        public boolean isMobileQQSupportApi(String apiName) {
            return "pay".equals(apiName);
        }

        @Override
        public boolean execApi(PayApi api) {
            if (!api.checkParams()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            intent.putExtra(EXTRA_RET_CODE, -1);
            intent.putExtra(EXTRA_RET_MSG, "用户取消支付");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
