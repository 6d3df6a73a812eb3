/*
 * Checks that a Play purchase held before start-up, paid at the server but signed with a key the
 * app does not know, is neither sent to iab_verify nor consumed. The purchase is held in the
 * BillingClient before the splash screen runs, and the iab_verify hit count is recorded. After the
 * app reaches HomeActivity and the main looper idles for a second, the count must be unchanged and
 * the purchase still held.
 */
package com.live.videochat.module.billing2;

import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;

import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Restoring Google Play purchases as the program starts (App sets up BillingManager2, which
 * verifies what BillingManager hands it), with the Play Billing and API stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManager2Test {

    private ApiStandIn standIn;
    /**
     * A client of the test's own, used to query the held purchases after start-up and to consume
     * this test's purchase in tearDown.
     */
    private BillingClient store;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
        store = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build();
    }

    @After
    public void tearDown() {
        // holdPurchase is static, so the purchase is consumed here to keep it from being held for
        // the next test. The callback ignores the outcome.
        store.consumeAsync("token-unverified", (code, token) -> { });
        AppTestSupport.end();
    }

    @Test
    public void heldPlayPurchaseWhoseSignatureDoesNotVerifyIsRefusedAtStartUp() throws Exception {
        // Paid at Play and at the server, but signed with a key that is not the app's.
        String json = "{\"productId\":\"coins_100\",\"purchaseToken\":\"token-unverified\"}";
        Purchase purchase = new Purchase(json, signWithSomeKey(json));
        BillingClient.holdPurchase("inapp", purchase);
        // Paid at the server, so a refusal can only come from the signature.
        standIn.setPaid("token-unverified");
        // Counted before start-up. An equal count afterwards means start-up sent no verification.
        int verifiesBefore = standIn.hits("iab_verify");

        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        // Lets work that start-up posted on the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Never sent for verification, never consumed.
        assertEquals(verifiesBefore, standIn.hits("iab_verify"));
        // Still held with the same JSON, so it was not consumed.
        assertEquals(Collections.singletonList(json), jsonOf(store.queryPurchases("inapp").getPurchasesList()));
    }

    /**
     * Maps purchases to their original JSON, in list order, so they can be compared as plain
     * strings.
     */
    private static List<String> jsonOf(List<Purchase> purchases) {
        List<String> json = new ArrayList<>();
        for (Purchase purchase : purchases) {
            json.add(purchase.getOriginalJson());
        }
        return json;
    }

    /**
     * Signs with a fresh 1024-bit RSA key on each call, using SHA1withRSA and Base64 without line
     * breaks. The signature is well formed but matches no key the app holds.
     */
    private static String signWithSomeKey(String data) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(generator.generateKeyPair().getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
