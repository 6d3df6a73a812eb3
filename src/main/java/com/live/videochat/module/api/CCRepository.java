package com.live.videochat.module.api;

import c.a.a.h;
import c.n;

import com.live.videochat.module.api.converter.ProtoConverterFactory;
import com.live.videochat.module.api.protocol.CAKeyStoreSingleton;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one control-center CCApi, built the first time it is used.
 */
public class CCRepository {
    private static CCApi ccApi;

    /**
     * The second null check inside the lock keeps calls that arrive together from each building a
     * client.
     */
    public static CCApi getCCApi() {
        if (ccApi == null) {
            synchronized (CCRepository.class) {
                if (ccApi == null) {
                    ccApi = new n.a_2()
                            .a(CCApi.BASE_URI)
                            .a(h.a())
                            .a(ProtoConverterFactory.create(5.6481325225E06, 5.6481325225E06))
                            .a(buildControlCenterClient())
                            .a()
                            .a(CCApi.class);
                }
            }

        }
        return ccApi;
    }

    /**
     * Returns null if any of the three SSL setup exceptions caught below is thrown. Uses the same
     * retry and timeouts as the gateway client, but adds no header interceptor.
     */
    private static OkHttpClient buildControlCenterClient() {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The connect wait is 30 seconds; the read and write waits are 60 seconds each.
            client = builder.sslSocketFactory(CAKeyStoreSingleton.getInstance().getSSLSocketFactory())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e2) {
            e2.printStackTrace();
        } catch (KeyManagementException e3) {
            e3.printStackTrace();
        }
        return client;
    }
}
