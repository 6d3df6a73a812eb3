/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 1.x, not
 * served). No Play Store is here: the stand-in store holds no purchase, so nothing is paid, unless
 * a test puts one in with holdPurchase. Results come on the main thread, as Play Billing's do.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The purchases the store holds for this device's account, by sku type. */
    private static final Map<String, List<Purchase>> held = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * The stand-in's paid switch, for tests only: the store now holds this purchase as bought and
     * not yet consumed.
     */
    public static void holdPurchase(String skuType, Purchase purchase) {
        synchronized (held) {
            List<Purchase> purchases = held.get(skuType);
            if (purchases == null) {
                purchases = new ArrayList<>();
                held.put(skuType, purchases);
            }
            purchases.add(purchase);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (held) {
            List<Purchase> purchases = held.get(skuType);
            return new Purchase.PurchasesResult(BillingResponse.OK,
                    purchases == null ? new ArrayList<Purchase>() : new ArrayList<>(purchases));
        }
    }

    /** Consuming takes the purchase out of the store, so it can be bought again. */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        synchronized (held) {
            for (List<Purchase> purchases : held.values()) {
                for (int i = 0; i < purchases.size(); i++) {
                    if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                        purchases.remove(i);
                        code = BillingResponse.OK;
                        break;
                    }
                }
            }
        }
        final int responseCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public static final class Builder {
        private Builder() {
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
