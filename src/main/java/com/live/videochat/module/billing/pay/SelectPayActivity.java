/*
 * Lets the user pick Alipay or WeChat for one SKU and asks the server to create an order. It hands
 * the returned order data to PayDispatcher. After a successful third-party payment it asks the
 * server to verify the order, and only then returns RESULT_PAY_SUCCESS to the caller. SKU, price,
 * title, type and source arrive as intent extras stored in initViews. extras, platform and
 * makeOrderResponse carry state from the order call to the later verify call. The activity
 * observes PayResultNotifier from initViews until onDestroy, and every analytics event passes
 * through trackEvent.
 */
package com.live.videochat.module.billing.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivitySelectPayBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.analytics.log.PayResultKeys;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.vip.VipStatusDispatcher;
import com.live.videochat.module.billing2.VerifyUtils;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.melvabex.ggpay.pay.PayDispatcher;
import com.melvabex.ggpay.domesticpay.PayResultNotifier;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements java.util.Observer, not the RxJava one, so PayResultNotifier can push a Bundle with
 * the payment outcome into update().
 */
public class SelectPayActivity extends VideoChatActivity<ActivitySelectPayBinding> implements View.OnClickListener,
        Observer {

    /**
     * Result codes passed to setResult; the billing screens compare resultCode against
     * RESULT_PAY_SUCCESS.
     */
    public static int RESULT_PAY_SUCCESS = 10000;
    public static int RESULT_PAY_FAILED = 10001;
    public static int RESULT_PAY_CANCELLED = 10002;
    /**
     * Request code that start() uses for every launch.
     */
    public static int REQUEST_CODE_PAY = 20001;
    private Bundle extras;
    /**
     * Pay way chosen in the last makeOrder call; update() sends it with the verify request and
     * trackEvent logs it, so it is null until a pay option is tapped.
     */
    String platform;
    /**
     * Last order response with status 1; update() needs its outOrderId to verify and skips
     * verification while it is null.
     */
    private VCProto.IABMakeOrderResponse makeOrderResponse;

    @Override
    public void onClick(View v) {
        if (v == binding.ivIcon) {
            trackEvent("event_click_close_selectpay_activity", null);
            finish();
        } else if (v == binding.layoutFirst) {
            makeOrder("alipay");
            Map<String, String> map = new HashMap<>();
            map.put(PayResultKeys.payWayKey, PageNames.alipay);
            trackEvent("event_click_pay_type", map);
        } else if (v == binding.layoutSecond) {
            makeOrder("wechat");
            Map<String, String> map = new HashMap<>();
            map.put(PayResultKeys.payWayKey, PageNames.wechat);
            trackEvent("event_click_pay_type", map);
        }
    }

    /**
     * Stores the pay way, then requests a server order for the sku and source extras; the blocking
     * dialog shows on subscribe and closes on completion or error. The payment outcome arrives
     * later and asynchronously through update(), not through this observer.
     */
    private void makeOrder(final String payWay) {
        this.platform = payWay;
        RxUtils.subscribe(ApiProvider.requetMakeOrder(RequestParams.create().put("sku", extras.getString("sku"))
                .put("userInfo", SessionManager.getInstance().getUserInfo())
                .put("type", "inapp")               // sku 类型
                .put("platform", payWay)            // 支付方式
                .put("source", extras.getString("source"))), // 来源
                new io.reactivex.Observer<VCProto.IABMakeOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showBlockingDialog();
                    }

                    @Override
                    public void onNext(VCProto.IABMakeOrderResponse value) {
                        boolean success = false;
                        // Status 1 is the only value treated as an order created; null or any
                        // other status skips payment and is logged as a failed order.
                        if (value != null && value.status == 1) {
                            success = true;
                            // Saved before payment starts so update() can verify this exact order.
                            makeOrderResponse = value;

                            Bundle bundle = new Bundle();
                            bundle.putString("platform", payWay);
                            // Alipay needs only the signed order string; WeChat needs each field
                            // of its prepay order, with the timestamp turned into a string.
                            if (TextUtils.equals("alipay", payWay)) {
                                bundle.putString("orderInfo", value.aliOrderInfo);
                            } else if (TextUtils.equals("wechat", payWay)) {
                                bundle.putString("appId", value.wechatOrderInfo.appid);
                                bundle.putString("prepayId", value.wechatOrderInfo.prepayid);
                                bundle.putString("partnerId", value.wechatOrderInfo.partnerid);
                                bundle.putString("packageValue", value.wechatOrderInfo.packageValue);
                                bundle.putString("nonceStr", value.wechatOrderInfo.noncestr);
                                bundle.putString("timeStamp", String.valueOf(value.wechatOrderInfo.timestamp));
                                bundle.putString("sign", value.wechatOrderInfo.sign);
                            }
                            String payPlatform = "";
                            // If starting the payment throws, the failure goes to the same
                            // notifier that delivers normal results, with code -1 and the
                            // exception message.
                            try {
                                payPlatform = bundle.getString("platform");
                                PayDispatcher.startPay(SelectPayActivity.this, payPlatform, bundle, null);
                            } catch (Exception e) {
                                PayResultNotifier.getInstance().notifyPayResult(-1, payPlatform, e.getMessage());
                            }
                        }

                        // Logged on both outcomes; result is true only when the order was created.
                        Map<String, String> map = new HashMap<>();
                        map.put(PayResultKeys.payWayKey, payWay);
                        map.put(PayResultKeys.result, String.valueOf(success));
                        trackEvent("event_make_order", map);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Toast and dialog are touched only while the activity is alive, but the
                        // failed-order event is logged either way.
                        if (UIHelper.isActivityAlive(SelectPayActivity.this)) {
                            UIHelper.showToast(getString(R.string.ji));
                            dismissBlockingDialog();
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put(PayResultKeys.payWayKey, payWay);
                        map.put(PayResultKeys.result, String.valueOf(false));
                        trackEvent("event_make_order", map);
                    }

                    @Override
                    public void onComplete() {
                        dismissBlockingDialog();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.an;
    }

    @Override
    protected void initViews() {

        try {
            // Price falls back to "0" when absent before it is formatted into the title string.
            extras = getIntent().getExtras();
            binding.tvSubtitle.setText(extras.getString("title"));
            binding.tvTitle.setText(String.format(getString(R.string.jh), extras.getString("price", "0")));
            trackEvent("event_show_selectpay", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.ivIcon.setOnClickListener(this);
        binding.layoutFirst.setOnClickListener(this);
        binding.layoutSecond.setOnClickListener(this);
        // Pairs with deleteObserver in onDestroy; results from PayResultNotifier reach update()
        // only between the two.
        PayResultNotifier.getInstance().addObserver(this);
    }

    /**
     * Copies the caller's bundle into the intent and starts for result with REQUEST_CODE_PAY, so
     * the caller's onActivityResult receives the RESULT_PAY_* code set here.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SelectPayActivity.class);
        intent.putExtras(bundle);
        if (!(activity instanceof Activity)) {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
        activity.overridePendingTransition(R.anim.u, R.anim.v);
    }

    @Override
    public void update(Observable o, Object arg) {
        // A result arriving after the activity is gone is ignored entirely, analytics included.
        if (!UIHelper.isActivityAlive(this)) {
            return;
        }
        Bundle bundle = (Bundle) arg;
        boolean success = false;
        if (bundle != null) {
            if (bundle.getInt("payPayResultCode", -1) == 0) {
                success = true;
                if (makeOrderResponse != null) {
                    // Verification sends the type extra rather than the fixed "inapp" used when
                    // ordering, plus outOrderId from the saved order.
                    RxUtils.subscribe(ApiProvider.requestIabVerifyChina(RequestParams.create()
                                    .put("sku", extras.getString("sku"))
                                    .put("userInfo", SessionManager.getInstance().getUserInfo())
                                    .put("type", extras.getString("type"))
                                    .put("outOrderId", makeOrderResponse.outOrderId)
                                    .put("platform", platform)),
                            new io.reactivex.Observer<VCProto.IABVerifyResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    showBlockingDialog();
                                }

                                @Override
                                public void onNext(VCProto.IABVerifyResponse value) {
                                    if (!UIHelper.isActivityAlive(SelectPayActivity.this)) {
                                        return;
                                    }
                                    // Shadows the outer success: this one is the server's verify
                                    // status, and only it goes into the verify event.
                                    boolean success = value != null && value.status == 1;
                                    if (success) {
                                        UIHelper.showToast(getString(R.string.js));
                                        // Status 1 alone shows the first toast. The account is
                                        // updated and the screen finished only if VerifyUtils also
                                        // accepts the response; otherwise a second toast follows.
                                        if (isVerifySuccess(value)) {
                                            SessionManager.getInstance().updateAccountInfo(value.accountInfo);
                                            String vipExpiredTime = value.accountInfo.userAccount.vipExpireTime;
                                            // The only path that returns RESULT_PAY_SUCCESS to the
                                            // caller.
                                            setResult(RESULT_PAY_SUCCESS);
                                            finish();
                                        } else {
                                            UIHelper.showToast(getString(R.string.ju));
                                        }
                                    }
                                    Map<String, String> map = new HashMap<>();
                                    map.put(PayResultKeys.payWayKey, platform);
                                    map.put(PayResultKeys.result, String.valueOf(success));
                                    trackEvent("event_verify_order", map);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike the order error path, the failed-verify event is
                                    // logged only while the activity is alive.
                                    if (UIHelper.isActivityAlive(SelectPayActivity.this)) {
                                        dismissBlockingDialog();

                                        Map<String, String> map = new HashMap<>();
                                        map.put(PayResultKeys.payWayKey, platform);
                                        map.put(PayResultKeys.result, String.valueOf(false));
                                        trackEvent("event_verify_order", map);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    dismissBlockingDialog();
                                }
                            });
                }
            } else {
                UIHelper.showToast(getString(R.string.ji));
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(PayResultKeys.payWayKey, bundle.getString("payType"));
        map.put(PayResultKeys.result, String.valueOf(success));
        map.put(PayResultKeys.resultMsg, bundle.getString("payPayResultMsg"));
        trackEvent("event_third_pay_result", map);

        // Reports the third-party payment outcome, not the server verification, so it fires before
        // verification finishes.
        VipStatusDispatcher.notifyStatusChanged(success,
                bundle.getString("payType"),
                extras.getString("sku"));
    }

    public static boolean isVerifySuccess(VCProto.IABVerifyResponse response) {
        return VerifyUtils.isVerified(response);
    }

    /**
     * Adds source, sku and the current pay way to every event, overwriting those keys if the
     * caller set them; a null map becomes a new one. It reads extras, so it depends on initViews
     * having stored them.
     */
    public final void trackEvent(String name, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("source", extras.getString("source"));
        map.put("sku", extras.getString("sku"));
        map.put(PayResultKeys.payWayKey, platform);
        EventTracker.logEvent(name, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops late payment results from reaching update() after destruction.
        PayResultNotifier.getInstance().deleteObserver(this);
        trackEvent("event_destroyed_selectpay_activity", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackEvent("event_click_back_selectpay_activity", null);
    }
}
