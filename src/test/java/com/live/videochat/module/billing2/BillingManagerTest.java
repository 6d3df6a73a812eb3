/*
 * Checks that BillingManager, given a Base64 public key, returns only the held purchases whose
 * signature verifies under that key. Two subscriptions are held: one signed with the key the
 * manager is built with, and one signed with another fresh key. queryPurchases must return only
 * the first one's product id.
 */
package com.live.videochat.module.billing2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own, so the manager runs without the app's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {

    @Test
    public void playPurchaseWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
        // A throwaway key for this test stands for Play's; the app's own key stays a placeholder.
        KeyPair playKey = rsaKeyPair();
        String genuine = "{\"productId\":\"vip_1_month\",\"purchaseToken\":\"token-genuine\"}";
        String forged = "{\"productId\":\"vip_3_months\",\"purchaseToken\":\"token-forged\"}";
        BillingClient.holdPurchase("subs", new Purchase(genuine, sign(playKey, genuine)));
        // Signed with a second fresh key, so the signature is valid RSA but not under playKey.
        BillingClient.holdPurchase("subs", new Purchase(forged, sign(rsaKeyPair(), forged)));
        // The public key is passed as its getEncoded bytes in Base64 without line breaks.
        BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication(),
                Base64.encodeToString(playKey.getPublic().getEncoded(), Base64.NO_WRAP));

        assertEquals(Collections.singleton("vip_1_month"), manager.queryPurchases("subs").keySet());
    }

    /**
     * A new 1024-bit RSA pair on each call, so two calls give unrelated keys.
     */
    private static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static String sign(KeyPair key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
