/*
 * Tests SignatureVerifier against real RSA keys and signatures. Each test makes fresh key pairs,
 * signs a fixed purchase JSON with SHA1withRSA and hands the Base64 text to the verifier. verify
 * must return true only for a signature from the matching private key over unchanged data, and
 * return false rather than throw for empty, malformed or wrong-algorithm input. decodePublicKey
 * must reject bytes that do not form an X.509 key. Robolectric with a plain Application supplies
 * android.util.Base64, which the test and the verifier both use.
 */
package com.live.videochat.module.iap.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureVerifierTest {

    private static final String PURCHASE = "{\"orderId\":\"GPA.1234-5678-9012-34567\","
            + "\"packageName\":\"com.meet.videochat\",\"productId\":\"coins_100\","
            + "\"purchaseTime\":1530000000000,\"purchaseState\":0,\"purchaseToken\":\"tok\"}";

    /**
     * Each call gives an independent pair, so two calls in one test stand for the store's key and
     * a stranger's key.
     */
    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Signs the UTF-8 bytes and encodes with Base64.DEFAULT, which wraps long output; a 2048-bit
     * signature is 256 bytes, or 344 Base64 characters, so the text the verifier receives contains
     * line breaks.
     */
    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
    }

    // The key goes through decodePublicKey as the Base64 X.509 string the store hands out.
    private static PublicKey decoded(KeyPair pair) {
        // The round trip through Base64 and decodePublicKey means a fault in key decoding fails
        // these tests too, not only faults in verify.
        return SignatureVerifier.decodePublicKey(
                Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT));
    }

    @Test
    public void acceptsOnlyASignatureFromTheMatchingPrivateKeyOverTheSameData() throws Exception {
        KeyPair store = newKeyPair();
        KeyPair other = newKeyPair();
        PublicKey publicKey = decoded(store);

        // Matching key and identical bytes: the one case that must pass.
        assertTrue(SignatureVerifier.verify(publicKey, PURCHASE, sign(store.getPrivate(), PURCHASE)));
        // Same data signed by a different private key must fail.
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE, sign(other.getPrivate(), PURCHASE)));
        // The signature covers the original JSON while the verifier receives the altered product
        // id, so any change to the signed text must be caught.
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE.replace("coins_100", "coins_9999"),
                sign(store.getPrivate(), PURCHASE)));
    }

    @Test
    public void refusesEmptyOrMalformedSignatureAndUnusableKeyWithoutThrowing() throws Exception {
        KeyPair store = newKeyPair();
        PublicKey publicKey = decoded(store);

        // Both the empty string and text with characters outside the Base64 alphabet must yield
        // false instead of an exception.
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE, ""));
        assertFalse(SignatureVerifier.verify(publicKey, PURCHASE, "not base64!"));
        // An EC key cannot check an RSA signature: initVerify throws InvalidKeyException.
        PublicKey ecKey = KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic();
        assertFalse(SignatureVerifier.verify(ecKey, PURCHASE, sign(store.getPrivate(), PURCHASE)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void decodePublicKeyRejectsBytesThatAreNotAnX509Key() {
        // Three bytes decode as Base64 but are not an X.509 structure, so the key factory's
        // failure must surface as IllegalArgumentException.
        SignatureVerifier.decodePublicKey(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT));
    }
}
