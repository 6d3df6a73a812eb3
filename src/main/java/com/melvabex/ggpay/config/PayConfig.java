/*
 * Holds payment settings as mutable statics that the QQ callback activity reads and PayDispatcher
 * writes.
 */
package com.melvabex.ggpay.config;

import java.util.HashMap;
import java.util.Map;

public final class PayConfig {

    public static String appId = "YOUR_WECHAT_APP_ID";
    public static String payType = "qq";
    public static Map<Integer, String> messages = new HashMap<>();

    /**
     * Besides storing the id, fills messages with texts for codes 0, -1 and -2; messages stays
     * empty until the first call, and repeat calls overwrite the same three keys.
     */
    public static void setAppId(String id) {
        appId = id;
        messages.put(0, "成功 展示成功页面");
        messages.put(-1, "错误 可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
        messages.put(-2, "用户取消 无需处理。发生场景：用户不支付了，点击取消，返回APP");
    }

    public static void setPayType(String type) {
        payType = type;
    }
}
