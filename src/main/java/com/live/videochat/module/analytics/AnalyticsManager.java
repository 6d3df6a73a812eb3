/*
 * Holds one process-wide analytics hub that passes each named event and its parameter map to every
 * non-null reporter in a list built once from an app context.
 */
package com.live.videochat.module.analytics;

import android.content.Context;

import java.util.Map;

public final class AnalyticsManager {
    private static AnalyticsManager instance;
    final ReporterDispatcher tracker = new ReporterDispatcher();
    Context appContext;

    private AnalyticsManager(Context context) {
        this.appContext = context;
        this.tracker.reporters = new TrackerList(this.appContext);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context matters
     * only on the first call; later calls ignore their argument.
     */
    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
        return instance;
    }

    public final void dispatchEvent(String event, Map<String, String> params) {
        for (StatsReporter reporter : this.tracker.reporters.trackers) {
            if (reporter != null) {
                reporter.onEventWithParams(event, params);
            }
        }
    }
}
