/*
 * Passes one parameter map to every non-null StatsReporter in reporters.trackers, in list order;
 * reporters must be set before dispatching.
 */
package com.live.videochat.module.analytics;

import java.util.Map;

public final class ReporterDispatcher {
  TrackerList reporters;

  /**
   * 追加通用参数
   */
  public final void dispatchParams(final Map<String, String> params) {
    for (final StatsReporter tracker : reporters.trackers) {
      if (tracker != null) {
        tracker.onExtraParams(params);
      }
    }
  }
}
