/*
 * Static front end for app analytics: each report method builds a string map, usually seeded by
 * getBaseParams with channel and version fields, and hands it to logEvent, which forwards it to
 * the shared AnalyticsManager from getManager. Attribution data arriving from outside goes through
 * processAttribution, which prefixes keys with af_ and logs the full map once, guarded by a stored
 * flag. It also saves the ad network, campaign and ad group in preferences and passes a
 * whitelisted subset to the dispatcher. reportBuildConfigAsync throttles a build-config event by a
 * stored timestamp and runs it on a one-off background thread. That event carries a device bucket
 * from getUserBucket, normally 0 to 99.
 */
package com.live.videochat.module.analytics;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import co.weldania.xmpp.webrtc.xmpp.Call;

import com.android.billingclient.api.Purchase;
import com.live.videochat.App;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.analytics.log.EventNames;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing2.VerifyUtils;
import com.live.videochat.module.iap.model.ResultHolder;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.DeviceUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EventTracker {
    /**
     * Whitelist of prefixed attribution keys that processAttribution keeps when it hands data to
     * the dispatcher. Entries are stored already prefixed, so campaign_id is held as
     * af_campaign_id, while af_status stays as written because addAfPrefix leaves keys starting
     * with af_ unchanged. The field is public and non-final, so anything added to the set
     * elsewhere widens the filter.
     */
    public static Set<String> appsFlyerKeys = new HashSet<String>() {
        {
            add(addAfPrefix("campaign_id"));
            add(addAfPrefix("agency"));
            add(addAfPrefix("adgroup"));
            add(addAfPrefix("adset_id"));
            add(addAfPrefix("adgroup_id"));
            add(addAfPrefix("install_time"));
            add(addAfPrefix("asset"));
            add(addAfPrefix("media_source"));
            add(addAfPrefix("campaign"));
            add(addAfPrefix("af_status"));
        }
    };

    /**
     * Resolves through the application instance, so callers need no context. If the manager does
     * not exist yet, this call creates it with the application context.
     */
    public static AnalyticsManager getManager() {
        return AnalyticsManager.getInstance(App.getInstance());
    }

    /**
     * Runs the throttle check and the report on a new single-thread executor. Calling shutdown
     * right after execute still lets the queued task run, then lets the thread end, so each call
     * costs one short-lived thread and returns at once.
     */
    public static void reportBuildConfigAsync(final Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Last report time, persisted in preferences across launches and compared with the
                // current clock below.
                long latestTime =
                        AppPreferences.getInstance().getLongDefault("latest_report_build_config_time");
                long currentTime = System.currentTimeMillis();
                // Math.abs also lets a clock moved backwards trigger a report once the gap exceeds
                // the interval. Example, non-debug: stored 0 and now 14,400,000 gives exactly the
                // interval, which is not greater, so nothing is sent. At 14,400,001 the report
                // goes out and the stored time moves forward.
                if (Math.abs(currentTime - latestTime) > getReportInterval()) {
                    // the reporters are walked through without acting on them
                    for (StatsReporter reporter : getManager().tracker.reporters.trackers) {
                    }
                    reportBuildConfig(context);
                    for (StatsReporter reporter : getManager().tracker.reporters.trackers) {
                    }
                    // The timestamp is written only after reportBuildConfig returns. If it throws,
                    // the stored time stays old and the next call tries again.
                    AppPreferences.getInstance()
                            .putLong2("latest_report_build_config_time", currentTime);
                }
            }
        });
        executor.shutdown();
    }

    public static long getReportInterval() {
        // Throttle window for reportBuildConfigAsync, in milliseconds: 300,000 in debug mode,
        // 14,400,000 otherwise.
        return DeviceUtils.isDebugMode() ? TimeUnit.MINUTES.toMillis(5) : TimeUnit.HOURS.toMillis(4); //5 mins or 4 hours
    }

    /**
     * Passes the raw string straight to onEvent on every non-null reporter, bypassing
     * AnalyticsManager.dispatchEvent and any parameter map.
     */
    public static void notifyAttribution(String data) {
        for (StatsReporter tracker : getManager().tracker.reporters.trackers) {
            if (tracker != null) {
                tracker.onEvent(data);
            }
        }
    }

    public static void reportFirstRechargeShow(String source) {
        // Base channel and version fields plus the screen that showed the first-recharge offer.
        Map<String, String> data = getBaseParams();
        data.put("source", source);
        logEvent("event_first_recharge_show", data);
    }

    /**
     * Single funnel for named events. The map goes unchanged to each reporter through the manager,
     * and the manager is looked up on every call.
     */
    public static void logEvent(String event, Map<String, String> map) {
        getManager().dispatchEvent(event, map);
    }

    /**
     * Derives a bucket from a device identifier. When none is available, it falls back to a random
     * id kept in system settings, so later calls read the same id back and land in the same
     * bucket.
     */
    public static int getUserBucket(Context context) {
        String unique = DeviceUtils.getDeviceId();
        if (TextUtils.isEmpty(unique)) {
            unique = Settings.System.getString(context.getContentResolver(), "com.meet.videochat.random_id");
            if (TextUtils.isEmpty(unique)) {
                // Generated only when both the device id and the stored setting are empty: 130
                // random bits written in base 32, at most 26 characters.
                unique = new BigInteger(130, new SecureRandom()).toString(32);
                Settings.System.putString(context.getContentResolver(), "com.meet.videochat.random_id", unique);
            }
        }
        // hashCode may be negative, so abs is applied before the modulo. For example, a hash of
        // -1234 gives 1234 % 100 = 34. The one exception is a hash of Integer.MIN_VALUE, whose abs
        // stays negative and yields -48.
        return Math.abs(unique.hashCode()) % 100;
    }

    /**
     * Builds its own map with the same channel and version values as getBaseParams, plus flavor
     * and the user bucket under user_dimen. getUserBucket may read or write system settings during
     * this call.
     */
    public static void reportBuildConfig(Context context) {
        Map<String, String> data = new ArrayMap<>();
        data.put("channel", App.channel);
        data.put("flavor", "");
        data.put("version_code", "15");
        data.put("version_name", "1.0.4603");
        data.put("user_dimen", String.valueOf(getUserBucket(context)));
        getManager().dispatchEvent("report_build_config", data);
    }

    /**
     * Synchronized on the class, so two attribution callbacks cannot interleave the check and set
     * of the logged flag or the network preference. Null or empty input skips straight to the
     * final step and dispatches null.
     */
    public static synchronized void processAttribution(Map<String, String> attributionData) {
        Map<String, String> attributionDataFix = null;
        if (attributionData != null && attributionData.size() > 0) {
            attributionDataFix = new ArrayMap<>();
            for (String key : attributionData.keySet()) {
                String value = attributionData.get(key);
                // Values that are empty or the text null in any letter case are dropped, and
                // surviving keys get the af_ prefix. For example, media_source "null" with
                // campaign "x" becomes af_campaign "x" only.
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                    attributionDataFix.put(addAfPrefix(key), value);
                }
            }

            String mediaSource = attributionData.get("media_source");
            String afStatus = attributionData.get("af_status");
            // Reads the raw unprefixed map. When no usable media source exists but af_status says
            // Organic, the source is labelled Organic. For example, af_status "Organic" alone
            // yields af_status and af_media_source both set to Organic.
            if (isEmptyValue(mediaSource) && "Organic".equalsIgnoreCase(afStatus)) {
                attributionDataFix.put(addAfPrefix("media_source"), "Organic");
            }

            // The full prefixed map and the stored channel fields are written only until the flag
            // is set. After that, later callbacks go straight to the whitelisted dispatch below.
            if (!AppPreferences.getInstance().getBooleanDefault("has_log_apps_flyer_attribution")) {
                getManager().dispatchEvent("event_apps_flyer_attribution", attributionDataFix);

                if (attributionData != null && attributionData.size() > 0) {
                    // The network choice prefers the network key, then media_source, then Organic
                    // when af_status says so. A candidate counts only if it is neither empty nor
                    // the text null.
                    String network = attributionData.get("network");
                    if (isEmptyValue(network)) {
                        network = attributionData.get("media_source");
                        String afStatus2 = attributionData.get("af_status");
                        if (isEmptyValue(network) && "Organic".equalsIgnoreCase(afStatus2)) {
                            network = "Organic";
                        }
                    }
                    if (!isEmptyValue(network)) {
                        // Store rules: an empty record takes any network, and a paid network
                        // replaces a stored Organic or a different paid one. Organic never
                        // overwrites a paid network, and comparisons ignore case. For example,
                        // record netA with network Organic keeps netA; network netB stores netB;
                        // network NETA changes nothing.
                        String record = AppPreferences.getInstance().getStringDefault("ad_channel_net_work");
                        if (isEmptyValue(record)) {
                            AppPreferences.getInstance().putString2("ad_channel_net_work", network);
                        } else if ("Organic".equalsIgnoreCase(record) && !"Organic".equalsIgnoreCase(network)) {
                            AppPreferences.getInstance().putString2("ad_channel_net_work", network);
                        } else if (!"Organic".equalsIgnoreCase(network) && !network.equalsIgnoreCase(record)) {
                            AppPreferences.getInstance().putString2("ad_channel_net_work", network);
                        }
                    }
                    String campaign = attributionData.get("campaign");
                    // Campaign and ad group are saved only when present, and unlike the network
                    // they overwrite whatever was stored before.
                    if (!isEmptyValue(campaign)) {
                        AppPreferences.getInstance().putString2("ad_channel_campaign", campaign);
                    }
                    String adgroup = attributionData.get("adgroup");
                    if (!isEmptyValue(adgroup)) {
                        AppPreferences.getInstance().putString2("ad_channel_ad_group", adgroup);
                    }
                }
                // Set even when no network, campaign or ad group was found, so the first non-empty
                // payload is the only one logged in full.
                AppPreferences.getInstance().putBoolean2("has_log_apps_flyer_attribution", true);
            }
        }
        // Runs on every call, first or not, and narrows the prefixed map to keys in appsFlyerKeys.
        // If none of its keys are whitelisted, an empty map is passed on rather than null.
        if (attributionDataFix != null && attributionDataFix.size() > 0) {
            Map<String, String> sub = new HashMap<>();
            for (String key : attributionDataFix.keySet()) {
                if (appsFlyerKeys.contains(key)) {
                    sub.put(key, attributionDataFix.get(key));
                }
            }
            attributionDataFix = sub;
        } else {
            attributionDataFix = null;
        }
        // Receives null when the input was null or empty or every value was dropped as empty.
        getManager().tracker.dispatchParams(attributionDataFix);
    }

    /**
     * Prefixes once: campaign becomes af_campaign, af_status stays the same, and a null or empty
     * key is returned as given.
     */
    private static String addAfPrefix(String key) {
        if (!TextUtils.isEmpty(key) && !key.startsWith("af_")) {
            return "af_" + key;
        }
        return key;
    }

    /**
     * Counts null, the empty string and the text null in any letter case as missing.
     */
    private static boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    public static void reportAttributionError(String errorMsg) {
        // Carries the caller's error text under attributionErrorMsg alongside the base fields.
        Map<String, String> params = getBaseParams();
        params.put("attributionErrorMsg", errorMsg);
        logEvent("event_attribution_error", params);
    }

    public static Map<String, String> getBaseParams() {
        // Returns a new map on each call, so callers may add to it freely. Any key a caller later
        // puts with the same name, such as channel, replaces the base value.
        Map<String, String> params = new ArrayMap<>();
        params.put("channel", App.channel);
        params.put("version_name", "1.0.4603");
        params.put("version_code", "15");
        return params;
    }

    public static void reportBeautyChange(String settingCategory, int value) {
        // Unlike most reporters here, it omits the base channel and version fields.
        Map<String, String> params = new ArrayMap<>();
        params.put("setting_cate", settingCategory);
        params.put("setting_value", String.valueOf(value));
        logEvent("event_beauty_change", params);
    }

    /**
     * 通用事件上报
     */
    public static void reportResultEvent(String action, boolean success) {
        // The caller picks the event name, and the outcome is written as the words Success or
        // Failure, the same spelling reportFollowResult and reportReportDialogResult use.
        Map<String, String> params = getBaseParams();
        params.put("result", success ? "Success" : "Failure");
        logEvent(action, params);
    }

    /**
     * 通用事件上报
     */
    public static void reportDataEvent(String action, String value) {
        // Caller-chosen event name with one free-form value under data; a null value is stored in
        // the map as it is.
        Map<String, String> params = getBaseParams();
        params.put("data", value);
        logEvent(action, params);
    }

    public static void reportMeShareClick(String channel) {
        Map<String, String> params = getBaseParams();
        // Overwrites the base channel value with the share channel, so this event does not carry
        // the build channel.
        params.put("channel", channel);
        logEvent("event_me_share_click", params);
    }

    public static void reportFollowResult(String starJid, boolean success) {
        Map<String, String> params = getBaseParams();
        params.put("source", starJid);
        // Success or Failure wording matches reportResultEvent.
        params.put("result", success ? "Success" : "Failure");
        logEvent("event_follow_result", params);
    }

    public static void reportDialogShow(String source) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        logEvent("event_report_dialog_show", params);
    }

    public static void reportReportDialogResult(String type, String description, boolean success) {
        Map<String, String> params = getBaseParams();
        params.put("reason", type);
        params.put("extra", description);
        // The reason and description are sent as the caller gives them, together with a Success or
        // Failure outcome.
        params.put("result", success ? "Success" : "Failure");
        logEvent("event_report_dialog_result", params);
    }

    public static void reportNewUserGuideVideoClose(String source, long duration) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        // The duration is sent as decimal text in whatever unit the caller measured.
        params.put("duration", String.valueOf(duration));
        logEvent("event_new_user_guide_video_close", params);
    }

    public static void reportDetailsPageShow(String starJid) {
        Map<String, String> params = getBaseParams();
        params.put("source", starJid);
        logEvent("event_details_page_show", params);
    }

    public static void reportDetailsPagePublicPlay(String starJid, String name) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", starJid);
        params.put("url", name);
        logEvent("event_details_page_public_play", params);
    }

    public static void reportDetailsPrivatePlay(String starJid, String name) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", starJid);
        params.put("url", name);
        logEvent("event_details_private_play", params);
    }

    public static void reportEventBySource(String source) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        // The event name comes from the EventNames constants, while nearby methods use string
        // literals.
        logEvent(EventNames.EVENT_CLICK_NEW_USER_GIFT_BAG_FLOAT_VIEW, params);
    }

    public static void reportFollowersPageShow(String followers) {
        Map<String, String> params = getBaseParams();
        params.put("count", followers);
        logEvent("event_me_followers_page_show", params);
    }

    public static void reportFollowedPageShow(String followed) {
        Map<String, String> params = getBaseParams();
        params.put("count", followed);
        logEvent("event_me_followed_page_show", params);
    }

    public static void reportProfileSave(UserProfile userProfile) {
        Map<String, String> params = getBaseParams();
        String gender = "?";
        // Gender codes 1 and 2 become M and F; any other code is sent as a question mark.
        if (userProfile.getGender() == 1) {
            gender = "M";
        } else if (userProfile.getGender() == 2) {
            gender = "F";
        }
        // Only the birthday is null-checked; userProfile itself must be non-null or the first
        // getter call throws.
        String birthday = userProfile.getBirthday() == null ? "" : userProfile.getBirthday().toFormatedString();

        params.put("portrait", userProfile.getAvatarUrl());
        params.put("name", userProfile.getName());
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("about_me", userProfile.getAbout());
        params.put("talent", userProfile.getTalent());
        params.put("country", userProfile.getCountryCode());
        params.put("welcome", userProfile.getWelcome());
        logEvent("event_edit_information_save", params);
    }

    public static void reportChatroomShow(String source, String cid) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        params.put("target_jid", cid);
        logEvent("event_chatroom_show", params);
    }

    public static void reportChatroomSendMessage(String type, String suitGift,
                                                 String emoji, String giftId,
                                                 String sendResult, final long myCoins) {
        Map<String, String> params = getBaseParams();
        params.put("type", type);
        params.put("is_vip", suitGift);
        params.put("emoji_id", emoji);
        params.put("gift_id", giftId);
        params.put("result", sendResult);
        // The caller passes the coin balance, which is sent as decimal text.
        params.put("my_coins", String.valueOf(myCoins));
        logEvent("event_chatroom_send_message", params);
    }

    public static void reportTranslateUse(String result) {
        Map<String, String> params = getBaseParams();
        params.put("af_status", result);
        logEvent("event_chatroom_use_translate", params);
    }

    public static void reportDiscoverHotShow() {
        // Events with no extra data send only the base fields.
        logEvent("event_discover_hot_show", getBaseParams());
    }

    public static void reportDiscoverNewShow() {
        logEvent("event_discover_new_show", getBaseParams());
    }

    public static void reportDiscoverFollowedShow() {
        logEvent("event_discover_followed_show", getBaseParams());
    }

    public static void reportDiscoverStarListClick(String discoverySource, String cid) {
        Map<String, String> params = getBaseParams();
        params.put("discovery_source", discoverySource);
        // Records which discovery list the click came from along with the star clicked.
        params.put("star_jid", cid);
        logEvent("event_discover_star_list_click", params);
    }

    public static void reportDiscoverFollowedUserClick(String cid) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        logEvent("event_discover_followed_user_list_click", params);
    }

    public static void reportStarStatusChange(String idle) {
        Map<String, String> params = getBaseParams();
        params.put("anchor_status", idle);
        logEvent("event_star_discover_status_change", params);
    }

    public static void reportBillingPageShow(String source) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        logEvent("event_billing_page_show", params);
    }

    public static void reportCoinsItemClick(String sku, String source) {
        Map<String, String> params = getBaseParams();
        params.put("sku", sku);
        // The purchase-click reporters below share this shape: a SKU and the screen it was clicked
        // from, under different event names.
        params.put("source", source);
        logEvent("event_click_coins_item", params);
    }

    public static void reportNewUserGiftBagClick(String sku, String source) {
        Map<String, String> params = getBaseParams();
        params.put("sku", sku);
        params.put("source", source);
        logEvent("event_click_new_user_gift_bag_item", params);
    }

    public static void reportVipItemClick(String sku, String source) {
        Map<String, String> params = getBaseParams();
        params.put("sku", sku);
        params.put("source", source);
        logEvent("event_click_vip_item", params);
    }

    public static void reportVipPageShow(String source) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        logEvent("event_vip_page_show", params);
    }

    public static void reportRankingCharmingShow() {
        logEvent("event_ranking_charming_show", getBaseParams());
    }

    public static void reportRankingTopGiverShow() {
        logEvent("event_ranking_topgiver_show", getBaseParams());
    }

    public static void reportStarVideoPageShow(String cid, String source) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent("event_star_video_page_show", params);
    }

    public static void reportStarVideoPlay(String cid, String source, String url) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        params.put("url", url);
        logEvent("event_star_video_play", params);
    }

    public static void reportStarPrivateVideoPlay(String cid, String source, String url) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        params.put("url", url);
        logEvent("event_star_video_privatevideo_play", params);
    }

    public static void reportUnlockPrivateVideoPageShow(String cid, String source,
                                                        String privateVideoAdId) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        params.put("check_sum", privateVideoAdId);
        logEvent("event_unlock_privatevideo_page_show", params);
    }

    public static void reportUnlockPrivateVideoPaid(String cid, String source, String type) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        params.put("type", type);
        logEvent("event_unlock_private_video_paid", params);
    }

    public static void reportUnlockPrivateVideoPaidResult(String cid, String source, String type, String result, String reason) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        params.put("type", type);
        params.put("result", result);
        params.put("reason", reason);
        logEvent("event_unlock_private_video_paid_result", params);
    }

    public static void reportCoinsInsufficientPaid() {
        logEvent("event_star_video_unlock_coins_insufficient_paid", getBaseParams());
    }

    public static void reportEventWithStar(String event, String cid, String source) {
        // Generic star event: the caller chooses the name, and the map holds only star_jid and
        // source beyond the base fields.
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent(event, params);
    }

    public static void reportVideoChatCoinsInsufficient(String cid, String source) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent("event_video_chat_coins_insufficient", params);
    }

    public static void reportVideoChatCoinsInsufficientFooter(String cid) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        // Sends the same event name as reportVideoChatCoinsInsufficient and differs only in its
        // fixed source value.
        params.put("source", "message_chat_user_footer");
        logEvent("event_video_chat_coins_insufficient", params);
    }

    public static void reportVideoChatCoinsInsufficientPaid(String cid, String source) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent("event_video_chat_coins_insufficient_paid", params);
    }

    public static void reportVideoChatCoinsInsufficientClose(String cid, String source) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent("event_video_chat_coins_insufficient_close", params);
    }

    public static void reportUserConnectPage(String cid, String source) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("source", source);
        logEvent("event_user_connect_page", params);
    }

    public static void reportUserConnectFailed(String cid, String reason, long duration) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("reason", reason);
        // Wait time is passed in by the caller and sent under wait_time_millis as decimal text.
        params.put("wait_time_millis", String.valueOf(duration));
        logEvent("event_user_connect_failed", params);
    }

    public static void reportStarConnectCancel(String cid, long duration) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("wait_time_millis", String.valueOf(duration));
        logEvent("event_star_connect_click_cancel", params);
    }

    public static void reportStarConnectPage(String cid, String with) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        params.put("source", with);
        logEvent("event_star_connect_page", params);
    }

    public static void reportStarConnectFailed(String cid, String reason, long duration) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("reason", reason);
        params.put("wait_time_millis", String.valueOf(duration));
        logEvent("event_star_connect_failed", params);
    }

    public static void reportStarConnectAnswer(String cid, long duration) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        params.put("wait_time_millis", String.valueOf(duration));
        logEvent("event_star_connect_click_answer", params);
    }

    public static void reportVideoHangup(String cid, String closeType, long cost) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        params.put("reason", closeType);
        // Call length comes from the caller's cost argument and is sent as decimal text.
        params.put("duration", String.valueOf(cost));
        logEvent("event_video_hangup", params);
    }

    public static void reportVideoBlurStatus(String cid, boolean on) {
        Map<String, String> params = getBaseParams();
        params.put("star_jid", cid);
        // Sends the words true or false rather than Success or Failure.
        params.put("blur_status", String.valueOf(on));
        logEvent("event_video_blur_status", params);
    }

    public static void reportVideoUseSticker(String cid, String id) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        params.put("sticker_id", id);
        logEvent("event_video_use_sticker", params);
    }

    public static void reportVideoUseBeauty(String type) {
        Map<String, String> params = getBaseParams();
        params.put("type", type);
        logEvent("event_video_use_beauty", params);
    }

    public static void reportSendEmoji(String cid, String id) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        params.put("emoji_id", id);
        logEvent("event_send_emoji", params);
    }

    public static void reportGiftSent(String event, String cid, String source,
                                      TranslatableMessage message) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        // message and message.sendStatus must be non-null; the result field holds the enum
        // constant name of the send status.
        params.put("gift_id", message.title);
        params.put("name", message.thumbUrl);
        params.put("source", source);
        params.put("price", String.valueOf(message.duration));
        params.put("result", message.sendStatus.name());
        logEvent(event, params);
    }

    public static void reportGiftSentProp(String event, String cid, String source, VCProto.VPBProp prop) {
        Map<String, String> params = getBaseParams();
        params.put("target_jid", cid);
        params.put("gift_id", prop.id);
        params.put("name", prop.title);
        params.put("source", source);
        // The price is the prop's gemsPrice converted to decimal text; prop must be non-null.
        params.put("price", String.valueOf(prop.gemsPrice));
        logEvent(event, params);
    }

    public static void reportVideoBillingShow(final String source, final long myCoins) {
        Map<String, String> params = getBaseParams();
        params.put("source", source);
        params.put("my_coins", String.valueOf(myCoins));
        logEvent("event_video_billing_show", params);
    }

    public static void reportVideoVipDialogShow(String giftId) {
        Map<String, String> params = getBaseParams();
        params.put("gift_id", giftId);
        logEvent("event_video_vip_dialog_show", params);
    }

    public static void reportBillingVerify(Purchase purchase, VCProto.IABVerifyResponse response, String source) {
        Map<String, String> data = getBaseParams();
        // The outcome comes from VerifyUtils.isVerified. desc holds status:<n>, formatted with
        // Locale.US so the digits stay ASCII, or null_response when the reply is missing; status 0
        // gives status:0. purchase must be non-null.
        String verifyResult = VerifyUtils.isVerified(response) ? "Success" : "Failure";
        data.put("result", verifyResult);
        data.put("desc", response == null ? "null_response" : String.format(Locale.US, "status:%d", response.status));
        data.put("sku", purchase.getSku());
        data.put("token", purchase.getPurchaseToken());
        data.put("orderId", purchase.getOrderId());
        data.put("purchase_time", String.valueOf(purchase.getPurchaseTime()));
        data.put("source", source);
        AccountManager.getInstance();
        // Gem balance read at verify time and sent under my_coins.
        data.put("my_coins", String.valueOf(AccountManager.getGemsBalance()));
        logEvent("event_billing_verify", data);
    }

    public static void reportBillingConsume(ResultHolder<String> result, String source) {
        // Uses a plain HashMap without base fields. The result is Success only for a non-null
        // holder with code 0, and the token falls back to empty text when the holder or its data
        // is null.
        Map<String, String> data = new HashMap<>();
        data.put("result", result != null && result.code == 0 ? "Success" : "Failure");
        data.put("token", result == null || result.data == null ? "" : result.data);
        data.put("source", source);
        logEvent("event_billing_consume", data);
    }

    public static void reportP2pCall(String localStatus, boolean localDestroyed,
                                     Call call, Boolean forceInitiate) {
        // This and the call-level events below build their own maps without base fields and stamp
        // current_time through DeviceUtils.formatTime.
        Map<String, String> data = new ArrayMap<>();
        data.put("result", localStatus);
        data.put("has_terminate", String.valueOf(localDestroyed));
        // A null forceInitiate is sent as the text null, because a Boolean argument selects
        // String.valueOf(Object). A null call is sent as null_call instead of dereferencing it.
        data.put("anchor_is_idle", String.valueOf(forceInitiate));
        data.put("call_sid", call == null ? "null_call" : call.getSid());
        data.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        logEvent("event_p2p_call", data);
    }

    public static void reportRtcGetIce(String callSid, String localJid, String remoteJid,
                                       String callType) {
        Map<String, String> data = new ArrayMap<>();
        // caller_jid and callee_jid are filled from the local and remote ids exactly as given.
        data.put("caller_jid", localJid);
        data.put("callee_jid", remoteJid);
        data.put("call_type", callType);
        data.put("call_sid", callSid);
        data.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        logEvent("event_rtc_get_ice", data);
    }

    public static void reportPublishResult(String callId, boolean result, String errorMsg,
                                           String localJid, String remoteJid, String callType) {
        Map<String, String> data = new ArrayMap<>();
        data.put("call_sid", callId);
        data.put("caller_jid", localJid);
        data.put("callee_jid", remoteJid);
        data.put("call_type", callType);
        data.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        // The result is sent as true or false text, unlike the Success or Failure words used by
        // the user-facing events.
        data.put("result", String.valueOf(result));
        data.put("error_detail", errorMsg);
        logEvent("event_publish_result", data);
    }

    public static void reportStreamAdd(String callSid, String localJid, String remoteJid, String callType) {
        Map<String, String> data = new ArrayMap<>();
        data.put("call_sid", callSid);
        data.put("caller_jid", localJid);
        data.put("callee_jid", remoteJid);
        data.put("call_type", callType);
        data.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        logEvent("event_stream_add", data);
    }

    public static void reportCallStateChange(String callId, String oldState, String newState) {
        // Records each call state transition as an old and new state pair, keyed by the call id.
        Map<String, String> params = new ArrayMap<>();
        params.put("call_sid", callId);
        params.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        params.put("old_state", oldState);
        params.put("new_state", newState);
        logEvent("event_call_state_change", params);
    }

    public static void reportVideoConnectSuccess(String callId, long timeCost, boolean hasSticker,
                                                 boolean hasBeauty, String localJid, String remoteJid,
                                                 String callType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("call_sid", callId);
        params.put("caller_jid", localJid);
        params.put("callee_jid", remoteJid);
        params.put("call_type", callType);
        params.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        params.put("connect_time", String.valueOf(timeCost));
        params.put("has_sticker", String.valueOf(hasSticker));
        params.put("has_filter", String.valueOf(hasBeauty));
        // The blur state is read from preferences when the event fires rather than passed in, so
        // it reflects the switch at that moment.
        params.put("blur_status", String.valueOf(AppPreferences.getInstance()
                .getBooleanDefault("blur_switcher")));
        logEvent("event_video_connect_success", params);
    }

    public static void reportEndVideo(String callId, long timeCost, String errorType,
                                      String errorMsg, long connectTime, String localJid,
                                      String remoteJid, String callType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("call_sid", callId);
        params.put("caller_jid", localJid);
        params.put("callee_jid", remoteJid);
        params.put("call_type", callType);
        params.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        // chat_time and connect_time are separate durations measured by the caller, both sent as
        // decimal text.
        params.put("chat_time", String.valueOf(timeCost));
        params.put("error_reason", errorType);
        params.put("error_detail", errorMsg);
        params.put("connect_time", String.valueOf(connectTime));
        logEvent("event_end_video", params);
    }

    public static void reportCallError(String callId, String type, String msg, long timeCost) {
        Map<String, String> params = new ArrayMap<>();
        params.put("call_sid", callId);
        params.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        params.put("error_reason", type);
        params.put("error_detail", msg);
        // timeCost is sent under connect_time, the key reportEndVideo uses for its connectTime
        // argument.
        params.put("connect_time", String.valueOf(timeCost));
        logEvent("event_call_error", params);
    }

    public static void reportCallIn(String callId, String source) {
        // Marks an incoming call with its id and the source that delivered it.
        Map<String, String> params = new ArrayMap<>();
        params.put("call_sid", callId);
        params.put("source", source);
        params.put("current_time", DeviceUtils.formatTime(System.currentTimeMillis()));
        logEvent("event_call_in", params);
    }
}
