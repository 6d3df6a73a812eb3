package com.live.videochat.module.recentpay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.ApiClient;
import com.live.videochat.module.api.ApiRepository;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.utility.UIHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first page RecentPayUserActivity asks for (rank type 4 from index 0) lists the users who
 * paid, latest first, and no one who did not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPayUsersTest {

    @Test
    public void recentPayUsersListsThePayersLatestFirst() throws Exception {
        UIHelper.appContext = RuntimeEnvironment.getApplication();
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        ApiStandIn standIn = ApiStandIn.startShared();
        VCProto.UserInfo earlier = login("recent-" + UUID.randomUUID());
        VCProto.UserInfo later = login("recent-" + UUID.randomUUID());
        VCProto.UserInfo unpaid = login("recent-" + UUID.randomUUID());
        buyCoins(standIn, earlier, true);
        // The pause keeps the two paid orders apart in time, so "later" is unambiguously the
        // latest payer.
        Thread.sleep(5);
        buyCoins(standIn, later, true);
        // This user orders and verifies like the others, but its order is never marked paid, so it
        // must be absent from the list. It is also the user who asks for the rank.
        buyCoins(standIn, unpaid, false);

        VCProto.RankResponse rank = firstPage(unpaid);

        List<String> jids = new ArrayList<>();
        for (VCProto.UserVCard card : rank.latelyRechargedUsers) {
            jids.add(card.jid);
        }
        // indexOf returns -1 for an absent jid. The asserts pin the later payer to position 0 and
        // the earlier one to position 1, and require the unpaid user to be missing. Other entries
        // may follow after position 1.
        assertEquals(ApiStandIn.OK, rank.status);
        assertEquals(0, jids.indexOf(later.jid));
        assertEquals(1, jids.indexOf(earlier.jid));
        assertEquals(-1, jids.indexOf(unpaid.jid));
    }

    private static VCProto.RankResponse firstPage(final VCProto.UserInfo user) {
        return call("rank", new Function<String, Observable<VCProto.RankResponse>>() {
            @Override
            public Observable<VCProto.RankResponse> apply(String url) {
                VCProto.RankRequest request = new VCProto.RankRequest();
                request.userInfo = user;
                // The user sent along is the asker, and rank type 4 at index 0 is the page the
                // screen requests.
                request.rankType = 4;
                request.index = 0;
                return ApiRepository.getApi().requestRank(url, request);
            }
        });
    }

    /** Orders the first coin package and verifies it; the order is paid only when asked. */
    private static void buyCoins(ApiStandIn standIn, final VCProto.UserInfo user, boolean paid) {
        // The order id returned by make_order ties the order to setPaid and to the verify request.
        // Ordering and verifying send the same sku, type and platform.
        final String outOrderId = call("iab_make_order", new Function<String, Observable<VCProto.IABMakeOrderResponse>>() {
            @Override
            public Observable<VCProto.IABMakeOrderResponse> apply(String url) {
                VCProto.IABMakeOrderRequest request = new VCProto.IABMakeOrderRequest();
                request.userInfo = user;
                request.sku = "coins_100";
                request.type = "inapp";
                request.platform = "alipay";
                return ApiRepository.getApi().requetMakeOrder(url, request);
            }
        }).outOrderId;
        // The order is marked paid between ordering and verifying, so verify sees the final state.
        // Unpaid orders are still verified, which lets the test check that verification alone does
        // not list a user.
        if (paid) {
            standIn.setPaid(outOrderId);
        }
        call("iab_verify_china", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String url) {
                VCProto.IABVerifyChinaRequest request = new VCProto.IABVerifyChinaRequest();
                request.userInfo = user;
                request.sku = "coins_100";
                request.type = "inapp";
                request.outOrderId = outOrderId;
                request.platform = "alipay";
                return ApiRepository.getApi().requestIabVerify(url, request);
            }
        });
    }

    /**
     * Channel 4 with a fresh open id. The returned userInfo carries the jid used to find this user
     * in the rank list, and it is sent as userInfo on every later request for this user.
     */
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
     * blockingFirst waits for the first emitted response. It rethrows an error, and throws if the
     * observable completes empty, so a failed request fails the test instead of returning null.
     */
    private static <T extends MessageNano> T call(String apiName, Function<String, Observable<T>> action) {
        return ApiClient.requestApi(apiName, action).blockingFirst();
    }
}
