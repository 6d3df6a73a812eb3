/*
 * Lazily creates one process-wide holder of a BillingManager and wires two callbacks into it. When
 * the billing manager reports a result with code 0, the in-app purchases it holds are sent to the
 * server for verification, and so are subscriptions unless the account is already VIP. Each
 * verified purchase updates the session's account info and may set a rate-dialog preference.
 * In-app purchases are also consumed through the Play billing client, and every outcome, verified
 * or not, is reported to EventTracker.
 */
package com.live.videochat.module.billing2;

import android.app.Application;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.live.videochat.App;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.iap.callback.ResultCallback;
import com.live.videochat.module.iap.callback.StringResultCallback;
import com.live.videochat.module.iap.model.ResultHolder;
import com.live.videochat.module.dialog.RateDialogManager;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.Callback2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class BillingManager2 {
    private static BillingManager2 instance;

    /**
     * After the first call no lock is taken; the second null check inside the lock stops a caller
     * that waited on the lock from building another instance.
     */
    public static BillingManager2 getInstance() {
        if (instance == null) {
            synchronized (BillingManager2.class) {
                if (instance == null) {
                    instance = new BillingManager2();
                }
            }
        }
        return instance;
    }

    public final BillingManager billingClient;

    private BillingManager2() {
        final Application context = App.getInstance();
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingClient = new BillingManager(context, base64EncodedPublicKey);
        // Instance field initializers run before the constructor body even though they appear
        // later in the class, so both listeners already exist when they are handed to the billing
        // manager.
        billingClient.resultListener = purchaseListener;
        billingClient.purchaseListener = restoreListener;
    }

    private ResultCallback purchaseListener = new ResultCallback() {
        @Override
        public final void onResult(ResultHolder result) {
            // Only a non-null result with code 0 starts verification; any other code or a null
            // result does nothing.
            if (result != null && result.code == 0) {
                Map<String, Purchase> purchases = billingClient.queryPurchases("inapp");
                verifyPurchases(purchases, "inapp");

                // Subscriptions are queried and verified only while the account is not yet VIP.
                if (!AccountManager.getInstance().isVip()) {
                    Map<String, Purchase> subsPurchases = billingClient.queryPurchases("subs");
                    verifyPurchases(subsPurchases, "subs");
                }
            }
        }
    };
    private StringResultCallback restoreListener = new StringResultCallback() {
        @Override
        public final void onResult(ResultHolder<String> result) {
            // Only reports the consume result to analytics, tagged as a restore.
            EventTracker.reportBillingConsume(result, "restore");
        }
    };

    // subs or inapp
    private void verifyPurchases(Map<String, Purchase> purchases, final String type) {
        // Nothing to verify, so no server call and no analytics event.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (final Purchase purchase : purchases.values()) {
            final String sku = purchase.getSku();
            final String purchaseToken = purchase.getPurchaseToken();

            // Built once per purchase and captures that purchase and its type. It receives null
            // when the SKU or token is missing or the request fails, and VerifyUtils.isVerified
            // rejects null, so in those cases only the analytics event is sent.
            final Callback2<VCProto.IABVerifyResponse> callback = new Callback2<VCProto.IABVerifyResponse>() {
                @Override public final void onResult(VCProto.IABVerifyResponse response) {
                    if (VerifyUtils.isVerified(response)) {
                        SessionManager.getInstance().updateAccountInfo(response.accountInfo);
                        if (RateDialogManager.getInstance().canShowRateDialog()) {
                            AppPreferences.getInstance().putBoolean2("rate_buy_coins_vip", true);
                        }

                        // consume purchase if it's 'inapp' type sku
                        if (TextUtils.equals(type, "inapp")) {
                            BillingManager manager = billingClient;
                            if (purchase == null) {
                                throw new IllegalArgumentException("purchase is null, cannot consume.");
                            }
                            // Consumes by purchase token with the billing manager's own listener;
                            // subscriptions never reach this call.
                            manager.playBillingClient.consumeAsync(purchase.getPurchaseToken(), manager.consumeResponseListener);
                        }
                    }
                    // Runs for every response, including null, so failures are reported as well.
                    EventTracker.reportBillingVerify(purchase, response, "restore");
                }
            };

            // Without both a SKU and a token the server is not asked; the callback still runs with
            // null so the failure is reported.
            if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(purchaseToken)) {
                VerifyUtils.dispatch(callback, null);
                continue;
            }

            RequestParams params = RequestParams.create()
                    .put("sku", sku)
                    .put("purchaseToken", purchaseToken)
                    .put("type", type);
            // On success the response goes to the callback. On error ErrorConsumer handles the
            // throwable first, then the callback gets null so the purchase is still reported.
            RxUtils.subscribe(ApiProvider.requestIabVerify(params),
                    new Consumer<VCProto.IABVerifyResponse>() {
                        @Override public final void accept(VCProto.IABVerifyResponse response) throws Exception {
                            VerifyUtils.dispatch(callback, response);
                        }
                    }, new ErrorConsumer() {
                        @Override public final void onError(Throwable e) throws Exception {
                            super.onError(e);
                            VerifyUtils.dispatch(callback, null);
                        }
                    });
        }
    }
}
