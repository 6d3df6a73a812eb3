/*
 * Lazily creates one shared CCApi Retrofit service, with double-checked locking on a volatile
 * field so that concurrent first callers build it only once. It targets CCApi.BASE_URI, converts
 * bodies with the protobuf converter and adapts calls to RxJava2 Observables. It uses the OkHttp
 * client from buildControlCenterClient, whose TLS setup comes from CAKeyStoreSingleton.
 */
package com.live.videochat.module.api;

import com.live.videochat.module.api.converter.ProtoConverterFactory;
import com.live.videochat.module.api.protocol.CAKeyStoreSingleton;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class CCRepository {
    private static volatile CCApi ccApi;

    public static CCApi getCCApi() {
        if (ccApi == null) {
            synchronized (CCRepository.class) {
                if (ccApi == null) {
                    ccApi = new Retrofit.Builder()
                            .baseUrl(CCApi.BASE_URI)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(ProtoConverterFactory.create(5.6481325225E06, 5.6481325225E06))
                            .client(buildControlCenterClient())
                            .build()
                            .create(CCApi.class);
                }
            }

        }
        return ccApi;
    }

    /**
     * Returns null if getting the SSL socket factory or trust manager throws one of the three
     * caught key or algorithm exceptions; unchecked exceptions are not caught here and reach
     * getCCApi.
     */
    private static OkHttpClient buildControlCenterClient() {
        OkHttpClient client = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Same retry and timeout settings as ApiRepository's client: 30 seconds to connect, 60
            // seconds to read and 60 seconds to write.
            client = builder.sslSocketFactory(CAKeyStoreSingleton.getInstance().getSSLSocketFactory(), CAKeyStoreSingleton.getInstance().getTrustManager())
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
