/*
 * Checks the analytics reporting through Robolectric's ShadowLog, where each reporter logs, under
 * its own tag, a message that starts with the event name and a space. Tests start the app, fire an
 * event from the settings screen, the attribution listener or the periodic timer, and then count
 * matching lines with count or take the latest one with last.
 */
package com.live.videochat.module.analytics;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.analytics2.AppsFlyerAnalytics;
import com.live.videochat.module.setting.SettingActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.prefs.AppPreferences;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * EventTracker's fan-out to the reporters the app registers (TrackerList: Amplitude, a no-op one,
 * TalkingData, which log what they would send), from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void anEventOfTheAppReachesEveryReporter() throws Exception {
        awaitStarted(Robolectric.setupActivity(SplashActivity.class));
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // onClick(0) fires the feedback click event, which each reporter has to log exactly once.
        settings.onClick(0);

        assertEquals(1, count("Amplitude", "event_setting_click_feedback"));
        assertEquals(1, count("TalkingData", "event_setting_click_feedback"));
    }

    @Test
    public void appsFlyerAttributionIsReportedOnceAndItsKeysGoWithLaterEvents() throws Exception {
        Map<String, Object> attribution = new HashMap<>();
        attribution.put("media_source", "adnet");
        attribution.put("campaign", "spring");
        attribution.put("af_status", "Non-organic");
        // A null value checks that keys without a value are left out of the af_-prefixed keys that
        // later events carry.
        attribution.put("agency", null);
        // what AppsFlyer hands the listener App registered with it
        AppsFlyerAnalytics.getInstance().conversionListener.onConversionDataSuccess(attribution);
        // Delivering the same attribution a second time must still produce only one attribution
        // event.
        AppsFlyerAnalytics.getInstance().conversionListener.onConversionDataSuccess(attribution);

        assertEquals(1, count("Amplitude", "event_apps_flyer_attribution"));
        assertEquals("adnet", AppPreferences.getInstance().getStringDefault("ad_channel_net_work"));
        assertEquals("spring", AppPreferences.getInstance().getStringDefault("ad_channel_campaign"));
        // A later event has to carry the stored attribution keys with the af_ prefix.
        EventTracker.reportFirstRechargeShow("test");
        String logged = last("TalkingData", "event_first_recharge_show");
        assertTrue(logged, logged.contains("af_media_source=adnet") && logged.contains("af_campaign=spring")
                && !logged.contains("af_agency"));
    }

    @Test
    public void buildConfigIsReportedAtStartAndAgainEachInterval() throws Exception {
        await("the first build-config report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the start-up report and its stored time, so that there is a time
                // to move back below.
                return count("Amplitude", "report_build_config") == 1
                        && AppPreferences.getInstance().getLongDefault("latest_report_build_config_time") != 0;
            }
        });
        // an interval passes: on the wall clock the app compares with the stored time, and on the
        // main looper's clock that runs the timer
        long interval = EventTracker.getReportInterval();
        // Moving the stored time back by the interval plus 1000 ms makes a full interval seem to
        // have passed on the wall clock.
        AppPreferences.getInstance().putLong2("latest_report_build_config_time",
                AppPreferences.getInstance().getLongDefault("latest_report_build_config_time") - interval - 1000);
        // Half an interval on the looper clock fires no timer yet; the sleep gives any report made
        // in the background time to be logged, and the count must still be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval / 2));
        Thread.sleep(500);
        assertEquals(1, count("Amplitude", "report_build_config"));

        // Another half plus 1000 ms takes the looper clock past a full interval, so the timer
        // runs, finds the stored time old enough and reports again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval / 2 + 1000));
        await("the next build-config report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("Amplitude", "report_build_config") == 2;
            }
        });
    }

    private static int count(String tag, String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The trailing space keeps an event name from matching a longer name that begins the
            // same way.
            if (item.msg.startsWith(event + " ")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the latest matching message, or null when none has been logged.
     */
    private static String last(String tag, String event) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(event + " ")) {
                last = item.msg;
            }
        }
        return last;
    }
}
