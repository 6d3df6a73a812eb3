/*
 * Builds the ordered reporter list that the analytics hub walks for each event: three reporters
 * fetched through their getInstance methods with the same context.
 */
package com.live.videochat.module.analytics;

import android.content.Context;

import com.live.videochat.module.analytics2.AmplitudeAnalytics;
import com.live.videochat.module.analytics2.NoOpAnalytics;
import com.live.videochat.module.analytics2.TalkingDataAnalytics;

import java.util.ArrayList;
import java.util.List;

public final class TrackerList {
    /**
     * ArrayList keeps insertion order, so dispatch visits the reporters in the order added below.
     */
    List<StatsReporter> trackers = new ArrayList<>();

    TrackerList(Context context) {
        this.trackers.add(AmplitudeAnalytics.getInstance(context));
        this.trackers.add(NoOpAnalytics.getInstance(context));
        this.trackers.add(TalkingDataAnalytics.getInstance(context));
    }
}
