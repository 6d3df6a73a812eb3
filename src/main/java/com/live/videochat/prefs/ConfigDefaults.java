/*
 * Supplies the fallback values that AppPreferences' *Default reads use. init passes a
 * DefaultsFiller, and its fill puts one boxed value per key into the map the store keeps for its
 * lifetime.
 */
package com.live.videochat.prefs;

import java.util.Map;

/**
 * Defaults of the settings that are read through AppPreferences' *Default methods.
 */
public final class ConfigDefaults {

    public static final class DefaultsFiller {

        /**
         * Package-private, so only the prefs package calls it. Each value's boxed type must match
         * the read used for its key: 0L for getLongDefault, 0 for getIntDefault, false for
         * getBooleanDefault. A key read with getLongDefault but stored as 0 throws
         * ClassCastException.
         */
        void fill(Map<String, Object> defaults) {
            defaults.put("blur_switcher", false);
            defaults.put("is_open_translate", false);
            defaults.put("is_automatic_beauty", false);
            defaults.put("video_gift_guide_has_show", false);
            defaults.put("has_log_apps_flyer_attribution", false);
            // An anchor is online (1) until they switch to offline (0).
            defaults.put("anchor_status", 1);
            // Strings default to empty rather than null, so getStringDefault returns "" for these
            // keys until something is written.
            defaults.put("anchor_status_idle", "");
            defaults.put("beauty_rosy", 0);
            defaults.put("beauty_cheek", 0);
            defaults.put("beauty_chin", 0);
            defaults.put("beauty_derma", 0);
            defaults.put("beauty_eye", 0);
            defaults.put("beauty_white", 0);
            defaults.put("selected_beauty_index", 0);
            defaults.put("selected_sticker_path", "");
            defaults.put("selected_filter_path", "");
            defaults.put("message_soft_input_height", 0);
            defaults.put("rate_time", 0L);
            defaults.put("rate_video_duration", 0L);
            defaults.put("rate_video_times", 0);
            defaults.put("latest_report_build_config_time", 0L);
            defaults.put("fcm_push_token", "");
            defaults.put("profile_gender", "");
            defaults.put("profile_country_code", "");
            defaults.put("ad_channel_net_work", "");
        }
    }
}
