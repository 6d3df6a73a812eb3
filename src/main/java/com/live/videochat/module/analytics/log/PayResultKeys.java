package com.live.videochat.module.analytics.log;

/**
 * Parameter keys of the pay events.
 */
public final class PayResultKeys {
    public static final String payWayKey = "pay_way";
    public static final String result = "result";
    public static final String resultMsg = "result_msg";
}
