/*
 * Holds the event name strings reported through EventTracker, one constant per tracked action,
 * such as an app crash or a tap on a chat button.
 */
package com.live.videochat.module.analytics.log;

/**
 * Names of events reported through EventTracker.
 */
public final class EventNames {
    /**
     * These are compile-time constants, so Java copies their values into each class that uses
     * them. Changing one requires recompiling those classes as well.
     */
    public static final String appCrashAction = "event_app_crash";
    public static final String showVideoActivity = "event_show_video_activity";
    public static final String clickVoiceMessageButton = "event_click_voice_message_button";
    public static final String clickStickerMessageButton = "event_click_sticker_message_button";
    public static final String clickSendMessageButton = "event_click_send_message_button";
    public static final String clickPictureMessageButton = "event_click_picture_message_button";
    public static final String clickGiftMessageButton = "event_click_gift_message_button";
    public static final String clickVideoMessageButton = "event_click_video_message_button";
    public static final String clickAnchorPrivateVideoInMessageChat = "event_click_anchor_private_video_in_message_chat";
    public static final String EVENT_CLICK_NEW_USER_GIFT_BAG_FLOAT_VIEW = "event_click_new_user_gift_bag_float_view";
}
