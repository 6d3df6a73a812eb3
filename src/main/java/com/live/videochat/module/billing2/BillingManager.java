package com.live.videochat.module.billing2;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.live.videochat.module.iap.callback.ResultCallback;
import com.live.videochat.module.iap.callback.StringResultCallback;
import com.live.videochat.module.iap.crypto.SignatureVerifier;
import com.live.videochat.module.iap.model.ResultHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play Billing client: connects to it, hands out the purchases held by the account and
 * reports consume results. Only purchases whose signature verifies with the app's public key are
 * handed out.
 */
public class BillingManager {
    /** Gets the setup result; code 0 is Play Billing's OK. */
    public ResultCallback resultListener;
    /** Gets each consume result, with the purchase token as its data. */
    public StringResultCallback purchaseListener;
    public final BillingClient playBillingClient;
    public final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(int responseCode, String purchaseToken) {
            if (purchaseListener != null) {
                purchaseListener.onResult(new ResultHolder<>(purchaseToken, responseCode));
            }
        }
    };
    private final String base64PublicKey;

    public BillingManager(Context context, String base64PublicKey) {
        this.base64PublicKey = base64PublicKey;
        playBillingClient = BillingClient.newBuilder(context).build();
    }

    public void startSetup() {
        playBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (resultListener != null) {
                    resultListener.onResult(new ResultHolder(responseCode));
                }
            }
        });
    }

    /**
     * The purchases of this sku type ("inapp" or "subs") that the account holds, keyed by sku. A
     * purchase whose signature does not verify is left out.
     */
    public Map<String, Purchase> queryPurchases(String type) {
        Map<String, Purchase> purchases = new HashMap<>();
        Purchase.PurchasesResult result = playBillingClient.queryPurchases(type);
        List<Purchase> list = result.getPurchasesList();
        if (result.getResponseCode() != BillingClient.BillingResponse.OK || list == null) {
            return purchases;
        }
        for (Purchase purchase : list) {
            if (isSignatureValid(purchase)) {
                purchases.put(purchase.getSku(), purchase);
            }
        }
        return purchases;
    }

    private boolean isSignatureValid(Purchase purchase) {
        try {
            return SignatureVerifier.verify(SignatureVerifier.decodePublicKey(base64PublicKey),
                    purchase.getOriginalJson(), purchase.getSignature());
        } catch (IllegalArgumentException e) {
            // A key that does not decode verifies nothing.
            return false;
        }
    }
}
