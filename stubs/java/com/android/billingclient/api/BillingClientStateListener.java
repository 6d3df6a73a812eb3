/*
 * Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing
 * 1.x, not served).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);
}
