/*
 * Single holder of the AppsFlyer conversion listener. The listener turns the install attribution
 * map into strings for EventTracker.processAttribution, and sends both kinds of attribution
 * failure to EventTracker.reportAttributionError.
 */
package com.live.videochat.module.analytics2;

import com.appsflyer.AppsFlyerConversionListener;
import com.live.videochat.module.analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands AppsFlyer's install attribution to EventTracker.
 */
public final class AppsFlyerAnalytics {
    private static AppsFlyerAnalytics instance;

    public final AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> data) {
            Map<String, String> attribution = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // Each value becomes its string form; for example, Boolean true becomes "true". A
                // null value stays null under its key.
                attribution.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            EventTracker.processAttribution(attribution);
        }

        @Override
        public void onConversionDataFail(String error) {
            EventTracker.reportAttributionError(error);
        }

        // App-open attribution is received but not forwarded.
        @Override
        public void onAppOpenAttribution(Map<String, String> data) {
        }

        @Override
        public void onAttributionFailure(String error) {
            EventTracker.reportAttributionError(error);
        }
    };

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * share the same object.
     */
    public static synchronized AppsFlyerAnalytics getInstance() {
        if (instance == null) {
            instance = new AppsFlyerAnalytics();
        }
        return instance;
    }
}
