/*
 * Lazily created singleton that registers itself with AppPreferences to hear key changes. It also
 * offers a static check of whether a rate prompt may show now: the stored "rate_time" must not lie
 * in the future, and SessionManager.isCurrentUserAnchor() must return false.
 */
package com.live.videochat.module.dialog;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.prefs.AppPreferences;

public final class RateDialogManager implements AppPreferences.KeyChangeCallback {

  private static long MIN_INTERVAL_MILLIS = 60000;
  private static int MAX_RATE_TIMES = 3;

  private static final class SingletonHolder {

    /**
     * Built on the first getInstance() call. JVM class initialization creates it exactly once,
     * even across threads.
     */
    private static final RateDialogManager INSTANCE = new RateDialogManager();
  }

  public static RateDialogManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private RateDialogManager() {
    // Registration happens in the constructor, so every preference change after the first
    // getInstance() reaches onKeyChanged.
    AppPreferences.getInstance().addChangeListener(this);
  }

  @Override public final void onKeyChanged(AppPreferences.PreferenceKey<?> preferenceKey) {
    if (preferenceKey != null) {
      if (!canShowRateDialog()) {
        return;
      }
      if (preferenceKey.matches("rate_video_duration")) {
        AppPreferences.getInstance().getLongDefault("rate_video_duration");
      } else if (preferenceKey.matches("rate_video_times")) {
        AppPreferences.getInstance().getIntDefault("rate_video_times");
      }
    }
  }

  public static boolean canShowRateDialog() {
    long lastRate = AppPreferences.getInstance().getLongDefault("rate_time");
    long now = System.currentTimeMillis();
    // Example: a rate_time 5000 ms ahead of now gives false until that moment passes.
    return now >= lastRate && !SessionManager.isCurrentUserAnchor();
  }
}
