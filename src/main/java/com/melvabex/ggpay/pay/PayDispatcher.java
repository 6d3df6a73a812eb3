/*
 * Starts a payment with Alipay, QQ wallet or WeChat: startPay first copies the platform-specific
 * keys from the order bundle into a PayRequest, then switches on the chosen platform to drive that
 * SDK. Outcomes known here are posted through PayResultNotifier, with 0 for success, -1 for
 * failure, -4 when the client app is missing or unsupported, and -2 when an exception is caught.
 * Once a QQ payment is launched, its result comes back through QQPayCallbackActivity. The app ids
 * are also recorded in PayConfig along the way.
 */
package com.melvabex.ggpay.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.melvabex.ggpay.config.PayConfig;
import com.melvabex.ggpay.domesticpay.PayResultNotifier;
import com.melvabex.ggpay.model.PayRequest;

import java.util.Map;

public final class PayDispatcher {

    /**
     * payInfo must be non-null for the three known platforms; a null payInfo, like any other
     * exception thrown on this thread, is caught below and posted as -2.
     */
    public static void startPay(final Activity activity, final String platform, Bundle payInfo, final Map otherParam) {
        try {
            PayRequest request = new PayRequest();
            if (TextUtils.equals("alipay", platform)) {//to alipay
                request.orderInfo = payInfo.getString("orderInfo");
                request.platform = "alipay";
            } else if (TextUtils.equals("qq", platform)) {//to qq
                request.appId = payInfo.getString("appId");
                // serialNumber and timeStamp come from the clock, with timeStamp in whole seconds;
                // for example, 12345678 ms becomes "12345".
                request.serialNumber = String.valueOf(System.currentTimeMillis());
                // The callback scheme is the literal prefix qwallet followed by the app id, so app
                // id 100 gives qwallet100.
                request.callbackScheme = "qwallet" + payInfo.getString("appId");
                request.tokenId = payInfo.getString("tokenId");
                request.pubAcc = payInfo.getString("pubAcc");
                request.pubAccHint = "";
                request.nonce = payInfo.getString("nonce");
                request.bargainorId = payInfo.getString("bargainorId");
                request.sig = payInfo.getString("sig");
                request.sigType = "HMAC-SHA1";
                request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                request.platform = "qq";
            } else if (TextUtils.equals("wechat", platform)) {//to wechat
                request.appId = payInfo.getString("appId");
                request.prepayId = payInfo.getString("prepayId");
                request.partnerId = payInfo.getString("partnerId");
                request.packageValue = payInfo.getString("packageValue");
                request.nonceStr = payInfo.getString("nonceStr");
                request.timeStamp = payInfo.getString("timeStamp");
                request.sign = payInfo.getString("sign");
                request.platform = "wechat";
            }
            switch (request.platform) {
                case "alipay":
                    // payV2 blocks until the user leaves the Alipay screen, so it runs on a new
                    // thread and posts its outcome from there; exceptions in that thread are
                    // outside the catch below.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {

                            int resultCode;
                            String resultMsg = "";
                            // An empty or missing orderInfo skips the SDK and reports -1 with an
                            // empty message.
                            if (!TextUtils.isEmpty(request.orderInfo)) {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(request.orderInfo, true);

                                try {
                                    // A missing or non-numeric resultStatus becomes -1; only 9000
                                    // maps to success, so "9000" posts 0 and "6001" posts -1.
                                    resultCode = Integer.valueOf(result.get("resultStatus"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    resultCode = -1;
                                }
                                resultMsg = result.get("memo");
                            } else {
                                resultCode = -1;
                            }

                            PayResultNotifier.getInstance().notifyPayResult(resultCode == 9000
                                    ? 0 : -1, "alipay", resultMsg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                case "qq": {
                    IOpenApi openApi = OpenApiFactory.getInstance(activity, request.appId);
                    // Storing the app id as payType lets QQPayCallbackActivity build its API
                    // instance with the same key.
                    PayConfig.setPayType(request.appId);
                    // If QQ reports no pay support, nothing is posted on this path.
                    if (openApi.isMobileQQSupportApi("pay")) {
                        PayApi api = new PayApi();
                        api.appId = request.appId;
                        // Serial number and timestamp are taken from the clock again rather than
                        // copied from request, so they can differ slightly from the values set
                        // above.
                        api.serialNumber = String.valueOf(System.currentTimeMillis());
                        api.callbackScheme = request.callbackScheme;
                        api.tokenId = request.tokenId;
                        api.pubAcc = request.pubAcc;
                        api.pubAccHint = "";
                        api.nonce = request.nonce;
                        api.timeStamp = System.currentTimeMillis() / 1000;
                        api.bargainorId = request.bargainorId;
                        api.sig = request.sig;
                        api.sigType = "HMAC-SHA1";
                        boolean bool = api.checkParams();
                        // A failed parameter check and a missing QQ client both post -4 with the
                        // client-not-installed message.
                        if (bool && openApi.isMobileQQInstalled())
                            openApi.execApi(api);
                        else
                            PayResultNotifier.getInstance().notifyPayResult(-4, "qq", "没有安装QQ客户端");
                    }
                    break;
                }
                case "wechat": {
                    PayReq req = new PayReq();
                    req.appId = request.appId;
                    req.partnerId = request.partnerId;
                    req.prepayId = request.prepayId;
                    req.packageValue = request.packageValue;
                    req.nonceStr = request.nonceStr;
                    req.timeStamp = String.valueOf(request.timeStamp);
                    req.sign = request.sign;
                    // setAppId records the app id and fills PayConfig.messages.
                    PayConfig.setAppId(req.appId);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                    // Unregistering and then registering binds the API to this order's app id,
                    // replacing any earlier registration.
                    api.unregisterApp();//先取消注册
                    api.registerApp(req.appId);
                    // Needs both an installed WeChat and a supported API level of at least
                    // Build.PAY_SUPPORTED_SDK_INT; otherwise -4 is posted and no request is sent.
                    boolean installed = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT && api.isWXAppInstalled();
                    if (installed)
                        api.sendReq(req);
                    else
                        PayResultNotifier.getInstance().notifyPayResult(-4, "wechat", "没有安装微信客户端");
                    break;
                }
            }
        } catch (Exception e) {
            // The caller's platform string, not request.platform, is reported, so it is present
            // even when the exception came before a branch matched.
            PayResultNotifier.getInstance().notifyPayResult(-2, platform, e.getMessage());
        }
    }
}
