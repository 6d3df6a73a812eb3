package com.live.videochat.module.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.ApiClient;
import com.live.videochat.module.api.ApiRepository;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.utility.UIHelper;
import com.melvabex.ggpay.domesticpay.PayResultNotifier;
import com.melvabex.ggpay.pay.PayDispatcher;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Observer;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Buying a coin package with Alipay, the way SelectPayActivity does it, against the API stand-in:
 * the package from main info (SkuItem), the order (iab_make_order), the payment (PayDispatcher,
 * whose result comes through PayResultNotifier), then the verification (iab_verify_china, judged
 * by VerifyUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChinaPayTest {

    private ApiStandIn standIn;
    private VCProto.UserInfo user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Set here, together with AppPreferences, because the plain Application configured above
        // does none of the app's start-up.
        UIHelper.appContext = RuntimeEnvironment.getApplication();
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        standIn = ApiStandIn.startShared();
        // A random open id gives each test its own account, so no earlier test's credit shows in
        // its balance.
        user = login("pay-" + UUID.randomUUID());
        // A bare created Activity for PayDispatcher.startPay to pay from.
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void choosingACoinPackageMakesAnOrderForIt() {
        SkuItem coins = firstCoinPackage();

        VCProto.IABMakeOrderResponse order = makeOrder(coins);

        assertEquals(ApiStandIn.OK, order.status);
        assertFalse(order.outOrderId.isEmpty());
        // The Alipay order string must carry the package's price as its total_amount.
        assertTrue(order.aliOrderInfo.contains("total_amount=" + coins.getPrice()));
    }

    @Test
    public void unpaidPaymentReportsTheFailureAndLeavesTheBalance() {
        SkuItem coins = firstCoinPackage();
        long before = balance();
        VCProto.IABMakeOrderResponse order = makeOrder(coins);

        Bundle result = pay(order);
        VCProto.IABVerifyResponse verified = verify(coins, order);

        // The unpaid payment reports -1, where the paid test expects 0, along with its type and a
        // non-empty message.
        assertEquals(-1, result.getInt("payPayResultCode"));
        assertEquals("alipay", result.getString("payType"));
        assertFalse(result.getString("payPayResultMsg").isEmpty());
        // Neither paid mark was set, so verification fails and the balance stays as it was.
        assertFalse(VerifyUtils.isVerified(verified));
        assertEquals(before, balance());
    }

    @Test
    public void paidPaymentIsVerifiedAndCreditedOnce() {
        SkuItem coins = firstCoinPackage();
        long before = balance();
        VCProto.IABMakeOrderResponse order = makeOrder(coins);
        // The payer pays in Alipay, and Alipay tells the server the order is paid.
        PayTask.setPaid(order.aliOrderInfo);
        standIn.setPaid(order.outOrderId);

        Bundle result = pay(order);
        // Verified twice: the second call must not credit again. Both responses and the fetched
        // balance must equal before plus the package's coins, e.g. 0 and a 60-coin package give 60
        // all three times.
        VCProto.IABVerifyResponse first = verify(coins, order);
        VCProto.IABVerifyResponse second = verify(coins, order);

        assertEquals(0, result.getInt("payPayResultCode"));
        assertTrue(VerifyUtils.isVerified(first));
        assertEquals(before + coins.getCounts(), first.accountInfo.userAccount.gemsBalance);
        assertEquals(before + coins.getCounts(), second.accountInfo.userAccount.gemsBalance);
        assertEquals(before + coins.getCounts(), balance());
    }

    /** The first package of the coin store, as BuyCoinActivity lists them. */
    private SkuItem firstCoinPackage() {
        VCProto.MainInfoResponse mainInfo = call("main_info", new Function<String, Observable<VCProto.MainInfoResponse>>() {
            @Override
            public Observable<VCProto.MainInfoResponse> apply(String url) {
                VCProto.MainInfoRequest request = new VCProto.MainInfoRequest();
                request.userInfo = user;
                return ApiRepository.getApi().requestMainInfo(url, request);
            }
        });
        SkuItem first = null;
        // Keeps the coin-store package with the lowest priority value and skips other placements.
        // On equal priorities the first one seen stays, because the comparison is strict.
        for (VCProto.IabSku sku : mainInfo.iabSkus) {
            SkuItem item = SkuItem.parse(sku);
            if (sku.placement == Placement.COINS_STORE.value
                    && (first == null || item.getPriority() < first.getPriority())) {
                first = item;
            }
        }
        // Fails the test if main info lists no coin-store package.
        assertNotNull(first);
        return first;
    }

    /** The order SelectPayActivity asks for when Alipay is chosen. */
    private VCProto.IABMakeOrderResponse makeOrder(final SkuItem item) {
        return call("iab_make_order", new Function<String, Observable<VCProto.IABMakeOrderResponse>>() {
            @Override
            public Observable<VCProto.IABMakeOrderResponse> apply(String url) {
                VCProto.IABMakeOrderRequest request = new VCProto.IABMakeOrderRequest();
                request.userInfo = user;
                request.sku = item.getProductId();
                // Coin packages are ordered as "inapp" on the Alipay platform, whose answer the
                // tests read aliOrderInfo from.
                request.type = "inapp";
                request.platform = "alipay";
                request.source = PageNames.buyCoinActivity;
                return ApiRepository.getApi().requetMakeOrder(url, request);
            }
        });
    }

    /** Hands the order to PayDispatcher as SelectPayActivity does and waits for its result. */
    private Bundle pay(VCProto.IABMakeOrderResponse order) {
        // A one-slot array so the observer can hand the Bundle back.
        final Bundle[] result = new Bundle[1];
        Observer observer = new Observer() {
            @Override
            public void update(java.util.Observable o, Object arg) {
                result[0] = (Bundle) arg;
            }
        };
        // Registered before startPay so a result sent at once is not missed. It is removed in
        // finally so later pays in the same test do not write into this result.
        PayResultNotifier.getInstance().addObserver(observer);
        try {
            Bundle payInfo = new Bundle();
            payInfo.putString("platform", "alipay");
            payInfo.putString("orderInfo", order.aliOrderInfo);
            PayDispatcher.startPay(activity, "alipay", payInfo, null);
            // Up to 500 rounds of 10 ms of main-looper time, about 5 s in all, end early once a
            // result arrives. yield lets other threads run between rounds.
            for (int i = 0; i < 500 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.yield();
            }
        } finally {
            PayResultNotifier.getInstance().deleteObserver(observer);
        }
        // No result after all rounds fails the test here.
        assertNotNull(result[0]);
        return result[0];
    }

    private VCProto.IABVerifyResponse verify(final SkuItem item, final VCProto.IABMakeOrderResponse order) {
        return call("iab_verify_china", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String url) {
                VCProto.IABVerifyChinaRequest request = new VCProto.IABVerifyChinaRequest();
                request.userInfo = user;
                request.sku = item.getProductId();
                request.type = item.getType().toString();
                request.outOrderId = order.outOrderId;
                request.platform = "alipay";
                return ApiRepository.getApi().requestIabVerify(url, request);
            }
        });
    }

    private long balance() {
        VCProto.AccountServiceResponse response = call("account_info", new Function<String, Observable<VCProto.AccountServiceResponse>>() {
            @Override
            public Observable<VCProto.AccountServiceResponse> apply(String url) {
                VCProto.AccountServiceRequest request = new VCProto.AccountServiceRequest();
                request.userInfo = user;
                return ApiRepository.getApi().requestAccountService(url, request);
            }
        });
        // The balance is read from the first account info entry, and an empty array would throw
        // here.
        return response.accountInfo[0].userAccount.gemsBalance;
    }

    private static VCProto.UserInfo login(final String openId) {
        return call("login", new Function<String, Observable<VCProto.LoginResponse>>() {
            @Override
            public Observable<VCProto.LoginResponse> apply(String url) {
                VCProto.LoginRequest request = new VCProto.LoginRequest();
                request.openId = openId;
                request.channel = 4;
                return ApiRepository.getApi().requestLogin(url, request);
            }
        }).userInfo;
    }

    /**
     * Every API helper goes through here. requestApi gives the named API's url to action, and
     * blockingFirst waits for the first response and returns it, rethrowing any error.
     */
    private static <T extends MessageNano> T call(String apiName, Function<String, Observable<T>> action) {
        return ApiClient.requestApi(apiName, action).blockingFirst();
    }
}
