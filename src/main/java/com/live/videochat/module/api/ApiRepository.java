/*
 * Builds and caches the single Retrofit-backed VSApi that ApiProvider calls. getApi creates it
 * lazily, with double-checked locking on a volatile field. It takes the base URL from the
 * ApiClient.API_URL_PROPERTY system property when that is set, adds the RxJava2 call adapter and
 * the protobuf converter, and uses the OkHttp client from buildApiClient. That client stamps fixed
 * headers on every request through HttpHeaderInterceptor and gets its TLS socket factory and trust
 * manager from CAKeyStoreSingleton.
 */
package com.live.videochat.module.api;

import com.live.videochat.module.api.converter.ProtoConverterFactory;
import com.live.videochat.module.api.protocol.CAKeyStoreSingleton;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Factory class for api.
 */
public class ApiRepository {
    /**
     * Used both as the Accept value passed in by getApi and as the Content-Type set by the
     * interceptor.
     */
    public static final String CONTENT_TYPE = "application/octet-stream";

    /**
     * volatile makes sure a thread that sees a non-null value in the unsynchronized first check
     * also sees the fully built instance.
     */
    private static volatile VSApi VSApi;

    public static VSApi getApi() {
        if (VSApi == null) {
            synchronized (ApiRepository.class) {
                if (VSApi == null) {
                    VSApi = new Retrofit.Builder()
                            .baseUrl(System.getProperty(ApiClient.API_URL_PROPERTY, "https://api-gateway.example/"))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(ProtoConverterFactory.create(8.976251685E06, 8.976251685E06))
                            .client(buildApiClient(CONTENT_TYPE))
                            .build()
                            .create(VSApi.class);
                }
            }
        }

        return VSApi;
    }

    public static OkHttpClient buildApiClient(String format) {
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                .addInterceptor(new HttpHeaderInterceptor(format))
                .sslSocketFactory(CAKeyStoreSingleton.getInstance().getSSLSocketFactory(), CAKeyStoreSingleton.getInstance().getTrustManager())
                .retryOnConnectionFailure(true)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
        } catch (Exception e) {
            // Returns null when any builder step throws, including failure to get the SSL socket
            // factory or trust manager; the exception is only printed.
            e.printStackTrace();
        }

        return client;
    }

    private static class HttpHeaderInterceptor implements Interceptor {
        /**
         * Value sent in the Accept header.
         */
        private String acceptHeader = null;

        public HttpHeaderInterceptor(String format) {
            this.acceptHeader = format;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any earlier value of the same name on the request instead of
            // adding a second one.
            Request request = chain.request()
                    .newBuilder()
                    .header("Accept", acceptHeader)
                    .header("Content-Type", CONTENT_TYPE)
                    .header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.95 Safari/537.36")
                    .build();

            return chain.proceed(request);
        }
    }
}
