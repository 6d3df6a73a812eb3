/*
 * Process-wide broadcaster of payment outcomes: payment paths call notifyPayResult from any
 * thread, and observers such as PayActivity receive a Bundle on the main thread.
 */
package com.melvabex.ggpay.domesticpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

public final class PayResultNotifier extends Observable {

    private static PayResultNotifier instance;

    public static synchronized PayResultNotifier getInstance() {
        if (instance == null) {
            instance = new PayResultNotifier();
        }
        return instance;
    }

    /**
     * setChanged runs at once, but notifyObservers runs later on the main looper and clears the
     * flag, so if two results are posted before the first runnable runs, only the first one is
     * delivered.
     */
    public final void notifyPayResult(final int payCode, final String payType, final String payMsg) {
        final Bundle bundle = new Bundle();
        bundle.putInt("payPayResultCode", payCode);
        bundle.putString("payPayResultMsg", payMsg);
        bundle.putString("payType", payType);
        setChanged();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyObservers(bundle);
            }
        });
    }
}
