package com.live.videochat.module.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.utility.FileCache;
import com.live.videochat.utility.UIHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The API client against the API stand-in over pinned TLS, each call made the way ApiProvider
 * makes it: ApiClient.requestApi resolves the action's URL, then ApiRepository's VSApi posts the
 * body that DefaultRequestBuilder would build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        UIHelper.appContext = RuntimeEnvironment.getApplication();
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        standIn = ApiStandIn.startShared();
    }

    @Test
    public void loginHandsBackTheAccountThatTheNextLoginFindsAgain() {
        VCProto.LoginResponse first = login("login-test-a");
        VCProto.LoginResponse again = login("login-test-a");
        VCProto.LoginResponse other = login("login-test-b");

        assertEquals(ApiStandIn.OK, first.status);
        assertEquals(first.userInfo.jid, again.userInfo.jid);
        assertEquals(first.userInfo.vcToken, again.userInfo.vcToken);
        assertNotEquals(first.userInfo.jid, other.userInfo.jid);
        assertTrue(first.componentInfo.hubDomain.length() > 0);
    }

    @Test
    public void vpbDealSpendsTheBalanceThenAnswersInsufficient() {
        VCProto.UserInfo user = login("vpb-test").userInfo;
        String outOrderId = makeOrder(user, "coins_100");
        assertEquals(ApiStandIn.NOT_PAID, verifyOrder(user, outOrderId).status);
        standIn.setPaid(outOrderId);
        assertEquals(100, verifyOrder(user, outOrderId).accountInfo.userAccount.gemsBalance);
        assertEquals(100, verifyOrder(user, outOrderId).accountInfo.userAccount.gemsBalance);
        String anchor = standIn.addAnchor("vpb anchor", 30);

        VCProto.VPBDealResponse spent = videoMinutes(user, anchor, 3);
        VCProto.VPBDealResponse refused = videoMinutes(user, anchor, 1);

        assertEquals(ApiStandIn.OK, spent.status);
        assertEquals(10, spent.accountInfo.userAccount.gemsBalance);
        assertEquals(ApiStandIn.INSUFFICIENT, refused.status);
        assertEquals(10, refused.accountInfo.userAccount.gemsBalance);
    }

    @Test
    public void rankListsTheStandInsAnchorsByCharmsReceived() {
        final VCProto.UserInfo user = login("rank-test").userInfo;
        String outOrderId = makeOrder(user, "coins_550");
        standIn.setPaid(outOrderId);
        verifyOrder(user, outOrderId);
        videoMinutes(user, standIn.addAnchor("rank one", 30), 1);
        videoMinutes(user, standIn.addAnchor("rank three", 30), 3);
        videoMinutes(user, standIn.addAnchor("rank two", 30), 2);

        VCProto.RankResponse rank = call("rank", new Function<String, Observable<VCProto.RankResponse>>() {
            @Override
            public Observable<VCProto.RankResponse> apply(String url) {
                VCProto.RankRequest request = new VCProto.RankRequest();
                request.userInfo = user;
                request.rankType = 3;
                return ApiRepository.getApi().requestRank(url, request);
            }
        });

        assertEquals(ApiStandIn.OK, rank.status);
        List<String> ours = new ArrayList<>();
        for (VCProto.AnchorVCard card : rank.dailyCharms) {
            if (card.nickName.startsWith("rank ")) {
                ours.add(card.nickName);
            }
        }
        assertEquals(List.of("rank three", "rank two", "rank one"), ours);
    }

    /**
     * The top-giver ranking (rankType 2, as UserRankFragment asks for it): both its daily and its
     * weekly list put the users in the order of what they spent.
     */
    @Test
    public void topGiverRankListsUsersBySpendingForTheDayAndTheWeek() {
        String anchor = standIn.addAnchor("giver anchor", 30);
        final VCProto.UserInfo small = login("giver-small").userInfo;
        final VCProto.UserInfo big = login("giver-big").userInfo;
        for (VCProto.UserInfo user : List.of(small, big)) {
            String outOrderId = makeOrder(user, "coins_100");
            standIn.setPaid(outOrderId);
            verifyOrder(user, outOrderId);
        }
        videoMinutes(small, anchor, 1);
        videoMinutes(big, anchor, 3);

        VCProto.RankResponse rank = call("rank", new Function<String, Observable<VCProto.RankResponse>>() {
            @Override
            public Observable<VCProto.RankResponse> apply(String url) {
                VCProto.RankRequest request = new VCProto.RankRequest();
                request.userInfo = big;
                request.rankType = 2;
                return ApiRepository.getApi().requestRank(url, request);
            }
        });

        assertEquals(ApiStandIn.OK, rank.status);
        assertEquals(List.of(big.jid, small.jid), ours(rank.dailyTycoons, big, small));
        assertEquals(List.of(big.jid, small.jid), ours(rank.weeklyTycoons, big, small));
    }

    private static List<String> ours(VCProto.UserVCard[] cards, VCProto.UserInfo... users) {
        List<String> jids = new ArrayList<>();
        for (VCProto.UserVCard card : cards) {
            for (VCProto.UserInfo user : users) {
                if (card.jid.equals(user.jid)) {
                    jids.add(card.jid);
                }
            }
        }
        return jids;
    }

    @Test
    public void controlCenterAnswerIsCachedAndReused() throws Exception {
        int before = standIn.hits("control_center/get_apis");

        String rankUrl = ApiClient.getApiUrlByName("rank").blockingFirst();
        String loginUrl = ApiClient.getApiUrlByName("login").blockingFirst();

        assertEquals(before + 1, standIn.hits("control_center/get_apis"));
        assertTrue(rankUrl.endsWith("/rank"));
        assertTrue(loginUrl.endsWith("/login"));
        File cached = new File(FileCache.getInstance().cacheDir, FileCache.getFileName(ApiClient.CONTROL_CENTER_RESPONSE));
        assertTrue(cached.length() > 0);
    }

    private VCProto.LoginResponse login(final String openId) {
        return call("login", new Function<String, Observable<VCProto.LoginResponse>>() {
            @Override
            public Observable<VCProto.LoginResponse> apply(String url) {
                VCProto.LoginRequest request = new VCProto.LoginRequest();
                request.openId = openId;
                request.channel = 4;
                return ApiRepository.getApi().requestLogin(url, request);
            }
        });
    }

    private String makeOrder(final VCProto.UserInfo user, final String sku) {
        return call("iab_make_order", new Function<String, Observable<VCProto.IABMakeOrderResponse>>() {
            @Override
            public Observable<VCProto.IABMakeOrderResponse> apply(String url) {
                VCProto.IABMakeOrderRequest request = new VCProto.IABMakeOrderRequest();
                request.userInfo = user;
                request.sku = sku;
                request.type = "inapp";
                request.platform = "alipay";
                return ApiRepository.getApi().requetMakeOrder(url, request);
            }
        }).outOrderId;
    }

    private VCProto.IABVerifyResponse verifyOrder(final VCProto.UserInfo user, final String outOrderId) {
        return call("iab_verify_china", new Function<String, Observable<VCProto.IABVerifyResponse>>() {
            @Override
            public Observable<VCProto.IABVerifyResponse> apply(String url) {
                VCProto.IABVerifyChinaRequest request = new VCProto.IABVerifyChinaRequest();
                request.userInfo = user;
                request.outOrderId = outOrderId;
                request.platform = "alipay";
                return ApiRepository.getApi().requestIabVerify(url, request);
            }
        });
    }

    private VCProto.VPBDealResponse videoMinutes(final VCProto.UserInfo user, final String anchor, final int minutes) {
        return call("vpb_deal", new Function<String, Observable<VCProto.VPBDealResponse>>() {
            @Override
            public Observable<VCProto.VPBDealResponse> apply(String url) {
                VCProto.VPBDealRequest request = new VCProto.VPBDealRequest();
                request.userInfo = user;
                request.targetJid = anchor;
                request.dealCounts = minutes;
                return ApiRepository.getApi().requestVpbDeal(url, request);
            }
        });
    }

    private static <T extends MessageNano> T call(String apiName, Function<String, Observable<T>> action) {
        return ApiClient.requestApi(apiName, action).blockingFirst();
    }
}
