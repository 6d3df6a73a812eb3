/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android, not served). No Alipay app or
 * server is here: every order answers unpaid (resultStatus 6001, the payer left the payment),
 * unless a test has set that order paid with setPaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTask {
    private static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());

    public PayTask(Activity activity) {
    }

    /** The stand-in's paid switch, for tests only: the payer pays this order string. */
    public static void setPaid(String orderInfo) {
        paidOrders.add(orderInfo);
    }

    /** Runs the payment of a signed order string; like Alipay's, it blocks, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidOrders.contains(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
