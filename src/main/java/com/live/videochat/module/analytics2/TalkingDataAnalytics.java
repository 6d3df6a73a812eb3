/*
 * Writes each event to the Android log at info level under a fixed tag, merged with the common
 * parameters supplied earlier through onExtraParams. One instance is created on the first
 * getInstance call and reused; extraParams is the only state events share.
 */
package com.live.videochat.module.analytics2;

import android.content.Context;
import android.util.Log;

import com.live.videochat.module.analytics.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The TalkingData reporter. Its SDK is not served here, so events go to the log with the common
 * parameters they would carry.
 */
public final class TalkingDataAnalytics extends StatsReporter {
    private static TalkingDataAnalytics instance;
    private final Map<String, String> extraParams = new HashMap<>();

    private TalkingDataAnalytics(Context context) {
        super(context);
    }

    public static synchronized TalkingDataAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new TalkingDataAnalytics(context);
        }
        return instance;
    }

    @Override
    public void onEvent(String event) {
        onEventWithParams(event, null);
    }

    @Override
    public void onEventWithParams(String event, Map<String, String> params) {
        // Starts from a copy of the common parameters, so a per-call value overrides a common one
        // on the same key without changing extraParams. For example, common {a=1} with call {a=2}
        // logs {a=2}.
        Map<String, String> all = new HashMap<>(extraParams);
        if (params != null) {
            all.putAll(params);
        }
        Log.i("TalkingData", event + " " + all);
    }

    @Override
    public void onExtraParams(Map<String, String> params) {
        // Parameters accumulate across calls, and a later value replaces an earlier one for the
        // same key. A null map adds nothing.
        if (params != null) {
            extraParams.putAll(params);
        }
    }
}
