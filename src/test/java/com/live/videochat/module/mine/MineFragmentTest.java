/*
 * Robolectric tests of the me page at home index 3. One checks an anchor's id, name, follow lists
 * and share entry. The other checks that a follow sent by another account raises a user's follower
 * count and appears in the followers list. The second test finishes all its XMPP work on a
 * separate peer connection before the home screen starts, so the page's first load already
 * includes the follower. Taps are checked through the intents recorded on home.
 */
package com.live.videochat.module.mine;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.AppTestSupport;
import com.live.videochat.model.VipUser;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.impl.JidCreate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anchor's "me" page on the home screen after login. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Created by HomeTestSupport.setUp before each test.
     */
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void minePageShowsTheIdAndOpensTheFollowListsAndSharing() throws Exception {
        String anchor = standIn.addAnchor("Mine Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        final MineFragment mine = (MineFragment) page(home.getSupportFragmentManager(), 3);
        // the stand-in's jids carry the account id: anchor<id>.<tag>@localhost
        final String id = "ID:" + anchor.replaceAll("^anchor(\\d+)\\..*$", "$1");
        await("the id and the name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id.contentEquals(mine.binding.layoutUser.idView.getText())
                        && "Mine Anchor".contentEquals(mine.binding.layoutUser.nameView.getText());
            }
        });

        // Each tap is followed by its own getNextStartedActivity, which takes one recorded intent,
        // so each check stays paired with its tap.
        AppTestSupport.tap(mine.binding.layoutUser.followingView);
        assertEquals(FollowingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.tap(mine.binding.layoutUser.followersView);
        assertEquals(FollowerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the share entry: fourth in the page's list, after the user block
        AppTestSupport.tap(((ViewGroup) mine.binding.layoutUser.getRoot().getParent()).getChildAt(3));
        // The share intent is also opened, which checks that ShareActivity starts from it.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        HomeTestSupport.open(ShareActivity.class, share);
    }

    @Test
    public void aNewFollowerRaisesTheCountOnThePageAndShowsInTheFollowersList() throws Exception {
        // a user account of the stand-in (one that has recharged once)
        final String me = standIn.addPayer("Followed User", "coins_100");
        // a fan, with the nickname its profile shows, follows this user through the follow service
        final String fan = XMPPTestServer.register("fan");
        // A Smack connection of the fan's own; the app under test is not logged in yet.
        XMPPTCPConnection connection = XMPPTestServer.peer(fan);
        try {
            VCard card = new VCard();
            card.setNickName("The Fan");
            // The nickname is saved on the fan's vCard before the follow is sent.
            VCardManager.getInstanceFor(connection).saveVCard(card);
            // A custom IQ with child element follow in namespace vshow:follow, written as an empty
            // element that carries jid set to me.
            IQ follow = new IQ("follow", "vshow:follow") {
                @Override
                protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                    xml.attribute("jid", me);
                    xml.setEmptyElement();
                    return xml;
                }
            };
            follow.setType(IQ.Type.set);
            // Sent as type set to follow.localhost. nextResultOrThrow blocks until the reply
            // arrives and throws on an error reply or none, which fails the test before the home
            // screen starts.
            follow.setTo(JidCreate.from("follow.localhost"));
            connection.createStanzaCollectorAndSend(follow).nextResultOrThrow();
        } finally {
            // The finally block closes the fan's connection even when the follow fails.
            connection.disconnect();
        }

        HomeActivity home = HomeTestSupport.startHomeAs(standIn, me);
        // For this user account, page 3 is a GuestMineFragment, not the MineFragment an anchor
        // gets.
        final GuestMineFragment mine = (GuestMineFragment) page(home.getSupportFragmentManager(), 3);
        // The expected text is "1 " followed by the string resource i7.
        final String followers = "1 " + home.getString(R.string.i7);
        await("the followers count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return followers.contentEquals(mine.binding.layoutUser.followersView.getText());
            }
        });
        AppTestSupport.tap(mine.binding.layoutUser.followersView);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The count reaches the followers list as the string extra count, here "1".
        assertEquals("1", started.getStringExtra("count"));
        final FollowerActivity list = HomeTestSupport.open(FollowerActivity.class, started);
        await("the fan in the followers list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : list.binding.recyclerView.getData()) {
                    // Compares each item's user entity id with the fan's jid. Returning false
                    // keeps the wait going until the fan appears.
                    if (fan.equals(((VipUser) item).getUser().getEntityID())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
