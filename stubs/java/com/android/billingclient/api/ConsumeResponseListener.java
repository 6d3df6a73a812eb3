/*
 * Stand-in for Google Play Billing's ConsumeResponseListener (com.android.billingclient:billing
 * 1.x, not served).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
