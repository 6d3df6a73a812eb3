/*
 * Calls the API layer directly, without any screens. Each helper first puts the given user into
 * SessionManager, because the request body is built for the session's user, and then blocks on the
 * first answer of the Rx call. Tests chain login, order creation, payment marked through
 * ApiStandIn, verification and video-minute deals, then check the balances and rankings that
 * ApiStandIn keeps. startShared gives a server that earlier tests may have used, so each test uses
 * its own openIds and anchor names and filters the rankings down to them.
 */
package com.live.videochat.module.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.utility.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API through ApiProvider as the app calls it, against the API stand-in over pinned TLS:
 * ApiClient resolves the action's URL, DefaultRequestBuilder builds the body for the session's
 * user, ApiRepository's VSApi posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ApiStandIn.startShared();
    }

    @Test
    public void loginHandsBackTheAccountThatTheNextLoginFindsAgain() {
        // The same openId must return the same account, jid and token alike, and a different
        // openId a new account.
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
        // NOT_PAID until setPaid; verifying the paid order twice still leaves 100, so the order is
        // credited only once.
        assertEquals(ApiStandIn.NOT_PAID, verifyOrder(user, outOrderId).status);
        standIn.setPaid(outOrderId);
        assertEquals(100, verifyOrder(user, outOrderId).accountInfo.userAccount.gemsBalance);
        assertEquals(100, verifyOrder(user, outOrderId).accountInfo.userAccount.gemsBalance);
        // With 30 passed for this anchor, 3 minutes cost 90 and leave 10 of 100, and one more
        // minute needs 30, so it is refused and the balance stays at 10.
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

        SessionManager.getInstance().updateUserInfo(user);
        // rankType 3 answers with dailyCharms; 1, 3 and 2 minutes at 30 give 30, 90 and 60, so the
        // expected order is three, two, one.
        VCProto.RankResponse rank = ApiProvider.requestRank(RequestParams.create().put("rankType", 3)).blockingFirst();

        assertEquals(ApiStandIn.OK, rank.status);
        // Only names starting with "rank " are kept, because the shared server also holds other
        // tests' anchors.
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
        // Each user buys and verifies 100 coins, enough for 3 minutes at 30.
        for (VCProto.UserInfo user : List.of(small, big)) {
            String outOrderId = makeOrder(user, "coins_100");
            standIn.setPaid(outOrderId);
            verifyOrder(user, outOrderId);
        }
        videoMinutes(small, anchor, 1);
        // small spends 30 and big spends 90, so big has to come first in both the daily and the
        // weekly list.
        videoMinutes(big, anchor, 3);

        SessionManager.getInstance().updateUserInfo(big);
        VCProto.RankResponse rank = ApiProvider.requestRank(RequestParams.create().put("rankType", 2)).blockingFirst();

        assertEquals(ApiStandIn.OK, rank.status);
        assertEquals(List.of(big.jid, small.jid), ours(rank.dailyTycoons, big, small));
        assertEquals(List.of(big.jid, small.jid), ours(rank.weeklyTycoons, big, small));
    }

    /**
     * Keeps the cards whose jid belongs to one of the given users, in card order, which gives the
     * ranking among just those users.
     */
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
        // Hits are counted from here because earlier tests may already have called the shared
        // server.
        int before = standIn.hits("control_center/get_apis");

        String rankUrl = ApiClient.getApiUrlByName("rank").blockingFirst();
        String loginUrl = ApiClient.getApiUrlByName("login").blockingFirst();

        // Two lookups by name cost a single control center request, so the second is answered from
        // the held response.
        assertEquals(before + 1, standIn.hits("control_center/get_apis"));
        assertTrue(rankUrl.endsWith("/rank"));
        assertTrue(loginUrl.endsWith("/login"));
        // The response is also written to the file cache under the name that FileCache derives
        // from the key.
        File cached = new File(FileCache.getInstance().cacheDir, FileCache.getFileName(ApiClient.CONTROL_CENTER_RESPONSE));
        assertTrue(cached.length() > 0);
    }

    private VCProto.LoginResponse login(String openId) {
        return ApiProvider.requestLogin(RequestParams.create().put("openId", openId).put("loginChannel", 4)).blockingFirst();
    }

    private String makeOrder(VCProto.UserInfo user, String sku) {
        SessionManager.getInstance().updateUserInfo(user);
        // Returns the outOrderId that setPaid and verifyOrder then use; the method name is used as
        // spelled.
        return ApiProvider.requetMakeOrder(RequestParams.create().put("sku", sku).put("type", "inapp")
                .put("platform", "alipay")).blockingFirst().outOrderId;
    }

    private VCProto.IABVerifyResponse verifyOrder(VCProto.UserInfo user, String outOrderId) {
        SessionManager.getInstance().updateUserInfo(user);
        return ApiProvider.requestIabVerifyChina(RequestParams.create().put("outOrderId", outOrderId)
                .put("platform", "alipay")).blockingFirst();
    }

    private VCProto.VPBDealResponse videoMinutes(VCProto.UserInfo user, String anchor, int minutes) {
        SessionManager.getInstance().updateUserInfo(user);
        // dealCounts is the number of minutes charged against the anchor.
        return ApiProvider.requestVpbDeal(RequestParams.create().put("targetJid", anchor).put("dealCounts", minutes)).blockingFirst();
    }
}
