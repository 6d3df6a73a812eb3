/*
 * Checks SHA-1 RSA signatures over strings, using a public key supplied as Base64-encoded X.509
 * bytes. decodePublicKey turns the key text into a PublicKey first, which verify then checks
 * against a Base64 signature; verify reports decoding and crypto failures as false rather than
 * throwing.
 */
package com.live.videochat.module.iap.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    private static final String SIGNATURE_ALGORITHM_HASH = "SHA1withRSA";
    private static final String KEY_GENERATION_ALGORITHM = "RSA";

    public static PublicKey decodePublicKey(String base64Key) {
        try {
            byte[] decodeData = Base64.decode(base64Key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_GENERATION_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodeData));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData,
                                 String signature) {

        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM_HASH);
            sig.initVerify(publicKey);
            // signedData is turned into bytes with the platform default charset, so it must encode
            // to exactly the bytes that were signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // Treated as an invalid signature.
        } catch (InvalidKeyException e) {
            // Treated as an invalid signature.
        } catch (SignatureException e) {
            // Treated as an invalid signature.
        }
        return false;
    }
}
