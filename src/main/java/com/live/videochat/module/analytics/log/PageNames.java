package com.live.videochat.module.analytics.log;

/**
 * Names of the screens and parts that events name as their source, and the pay ways.
 */
public final class PageNames {
    /** Parameter key of a crash's stack trace. */
    public static final String exceptionMessage = "exception_message";
    public static final String buyCoinActivity = "buy_coin_activity";
    public static final String billingActivity = "billing_activity";
    public static final String newUserGiftBagActivity = "new_user_gift_bag_activity";
    public static final String userLiveFragment = "user_live_fragment";
    public static final String userDetailAnchorFragment = "user_detail_anchor_fragment";
    public static final String userEditViewerFragment = "user_edit_viewer_fragment";
    public static final String messageUserFooter = "message_chat_user_footer";
    public static final String messageAnchorFooter = "message_chat_anchor_footer";
    public static final String messageChatActivity = "message_chat_activity";
    public static final String anchorVideosActivity = "anchor_videos_activity";
    public static final String anchorDetailsActivity = "anchor_details_activity";
    public static final String wechat = "wechat";
    public static final String alipay = "alipay";
}
