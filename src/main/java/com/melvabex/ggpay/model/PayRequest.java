package com.melvabex.ggpay.model;

/**
 * The fields of one payment as PayDispatcher hands them to the Alipay, QQ wallet or WeChat SDK;
 * each platform fills only its own.
 */
public final class PayRequest {
    public String platform;
    // Alipay
    public String orderInfo;
    // QQ wallet and WeChat
    public String appId;
    public String timeStamp;
    // QQ wallet
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public String bargainorId;
    public String sig;
    public String sigType;
    // WeChat
    public String prepayId;
    public String partnerId;
    public String packageValue;
    public String nonceStr;
    public String sign;
}
