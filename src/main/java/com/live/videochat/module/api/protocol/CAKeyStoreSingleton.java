/*
 * Builds, once per process, a trust manager that trusts only the certificate bundled as a class
 * resource, and a TLS socket factory on top of it. getSSLSocketFactory calls getTrustManager
 * itself, so either can be called first and both rest on the same key store. Results are cached in
 * fields, and the methods are synchronized on the one instance so that concurrent first calls
 * build each object once.
 */
package com.live.videochat.module.api.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for the control center and the gateway: only servers whose certificate chains to the CA
 * certificate shipped with the app (api_ca.crt beside this class) are accepted.
 */
public class CAKeyStoreSingleton {
    private static final String CA_CERTIFICATE = "api_ca.crt";
    private static CAKeyStoreSingleton instance;

    private X509TrustManager trustManager;
    private SSLSocketFactory sslSocketFactory;

    public static synchronized CAKeyStoreSingleton getInstance() {
        if (instance == null) {
            instance = new CAKeyStoreSingleton();
        }
        return instance;
    }

    public synchronized X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        if (trustManager == null) {
            // The key store is loaded empty (null stream) and then given a single entry, so the
            // platform's default roots play no part in what this trust manager accepts.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = CAKeyStoreSingleton.class.getResourceAsStream(CA_CERTIFICATE)) {
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
            } catch (IOException | CertificateException e) {
                // Read and parse failures are rethrown as KeyStoreException, so callers handle one
                // declared type. trustManager stays null, and the next call tries again.
                throw new KeyStoreException("cannot read " + CA_CERTIFICATE, e);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // The cast relies on the default algorithm's factory returning an X509TrustManager as
            // its first manager.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }
        return trustManager;
    }

    public synchronized SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        if (sslSocketFactory == null) {
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing no key managers means the client presents no certificate of its own; null
            // randomness takes the platform default.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            sslSocketFactory = context.getSocketFactory();
        }
        return sslSocketFactory;
    }
}
