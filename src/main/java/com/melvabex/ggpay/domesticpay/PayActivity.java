/*
 * Hosts one payment: it reads the order bundle from its launch intent, hands it to PayDispatcher,
 * then waits for the PayResultNotifier broadcast and returns that result to its caller through
 * setResult. Observer registration in onCreate and removal in onDestroy bracket the whole flow.
 */
package com.melvabex.ggpay.domesticpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melvabex.ggpay.pay.PayDispatcher;

import java.util.Observable;
import java.util.Observer;

public class PayActivity extends Activity implements Observer {

    public static final String TAG = PayActivity.class.getSimpleName();
    private String platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // Registered before startPay, so that any result, including one raised by startPay itself,
        // reaches update.
        PayResultNotifier.getInstance().addObserver(this);
        try {
            Bundle payInfo = getIntent().getBundleExtra("extraData");
            platform = payInfo.getString("platform");
            PayDispatcher.startPay(this, platform, payInfo, null);
        } catch (Exception e) {
            // A missing extraData bundle ends up here with platform still null, and it is reported
            // as -1.
            Log.e(TAG, "异常 " + e.getMessage());
            PayResultNotifier.getInstance().notifyPayResult(-1, platform, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        PayResultNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification ends this activity with RESULT_OK; the payment outcome travels in the
        // extras payPayResultCode, payPayResultMsg and payType, not in the result code.
        Bundle payResult = (Bundle) o;
        Intent intent = new Intent();
        intent.putExtras(payResult);
        PayActivity.this.setResult(RESULT_OK, intent);
        PayActivity.this.finish();
    }
}
