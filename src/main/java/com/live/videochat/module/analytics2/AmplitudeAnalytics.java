/*
 * Amplitude reporter kept as a single instance. Extra parameters given through onExtraParams
 * accumulate and are merged into every event, which is then written to the Android log under the
 * tag Amplitude.
 */
package com.live.videochat.module.analytics2;

import android.content.Context;
import android.util.Log;

import com.live.videochat.module.analytics.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The Amplitude reporter. Its SDK is not served here, so events go to the log with the common
 * parameters they would carry.
 */
public final class AmplitudeAnalytics extends StatsReporter {
    private static AmplitudeAnalytics instance;
    private final Map<String, String> extraParams = new HashMap<>();

    private AmplitudeAnalytics(Context context) {
        super(context);
    }

    /**
     * The context from the first call builds the instance; contexts from later calls are ignored.
     */
    public static synchronized AmplitudeAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new AmplitudeAnalytics(context);
        }
        return instance;
    }

    @Override
    public void onEvent(String event) {
        onEventWithParams(event, null);
    }

    @Override
    public void onEventWithParams(String event, Map<String, String> params) {
        // Copies the extras so that per-event params override them for this event only. For
        // example, extras {a=1} with params {a=2} log a=2, and the next event without params logs
        // a=1.
        Map<String, String> all = new HashMap<>(extraParams);
        if (params != null) {
            all.putAll(params);
        }
        Log.i("Amplitude", event + " " + all);
    }

    @Override
    public void onExtraParams(Map<String, String> params) {
        if (params != null) {
            extraParams.putAll(params);
        }
    }
}
