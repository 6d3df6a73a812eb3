/*
 * A StatsReporter whose two event methods do nothing. It is kept as one lazily created instance,
 * so callers can report without first checking whether a real reporter is set.
 */
package com.live.videochat.module.analytics2;

import android.content.Context;

import com.live.videochat.module.analytics.StatsReporter;

import java.util.Map;

/**
 * A reporter that drops every event.
 */
public final class NoOpAnalytics extends StatsReporter {
    private static NoOpAnalytics instance;

    private NoOpAnalytics(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two first calls still build only one instance. Later calls ignore their
     * context and return the first instance.
     */
    public static synchronized NoOpAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new NoOpAnalytics(context);
        }
        return instance;
    }

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onEventWithParams(String event, Map<String, String> params) {
    }
}
