/*
 * Drives the anchor videos screen end to end around one locked private video. Setup logs a visitor
 * in through the splash screen, buys gems, and has a second XMPP connection, acting as the anchor,
 * upload a 60-gem video to the anchor-video service. lockedVideo then opens the screen through the
 * app's own start method and waits for the locked page. One test taps through and expects the
 * video to unlock and 60 gems to be charged. The other spends gems elsewhere first and expects the
 * server's refusal to leave the page locked with the balance untouched.
 */
package com.live.videochat.module.live;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.AnchorVideoIQ;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.live.call.PrivateVideoFragment;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * An anchor's videos as the app opens them: App from the manifest, the splash screen's visitor
 * login, then AnchorVideosActivity.startWithJid with an anchor whose videos the anchor-video
 * service (prosody) holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorVideosActivityTest {

    private ApiStandIn standIn;
    /**
     * Kept as a field so tearDown can disconnect the anchor's connection even when a test fails
     * midway.
     */
    private XMPPTCPConnection anchor;
    /**
     * Assigned inside lockedVideo; it stays null if the test fails before the screen is built.
     */
    private ActivityController<AnchorVideosActivity> screen;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() throws Exception {
        // Both null checks cover a failure in lockedVideo before these fields were set.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The app is ended before the anchor disconnects, so the app's side closes first.
        AppTestSupport.end();
        if (anchor != null) {
            anchor.disconnect();
        }
    }

    @Test
    public void privateVideoUnlocksWithGems() throws Exception {
        // The page arrives locked, with an empty video URL already asserted.
        final PrivateVideoFragment page = lockedVideo();

        // The view found by R.id.os is the one lockedVideo waited for before returning the page.
        AppTestSupport.tap(page.getView().findViewById(R.id.os));

        // The lock container going GONE is the visible sign of success; the URL check below
        // confirms the presenter received the real address.
        await("the unlocked video", () -> page.binding.lockContainer.getVisibility() == View.GONE);
        // This is the URL the anchor uploaded, which lockedVideo confirmed was empty before
        // payment.
        assertEquals("http://127.0.0.1:9/private.mp4", page.presenter.videoInfo.videoUrl);
        // the API took its price, and the app reloaded that balance
        ChatTestSupport.awaitGems(standIn, 100 - 60);
    }

    @Test
    public void privateVideoTheServerRefusesForWantOfGemsStaysLocked() throws Exception {
        final PrivateVideoFragment page = lockedVideo();
        // 100 bought minus 60 spent leaves 40, which is below the video's price of 60.
        ChatTestSupport.spendElsewhere(standIn, 60);

        AppTestSupport.tap(page.getView().findViewById(R.id.os));

        // Waits for the refusal toast, whose text must equal the app's own string resource.
        await("the refusal", () -> page.getString(R.string.lb).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.binding.lockContainer.getVisibility());
        // Still 40 after the tap, so a refused unlock charged nothing.
        assertEquals(100 - 60, standIn.gems(SessionManager.getInstance().getUserInfo().jid));
    }

    /** Logs in with 100 gems and opens the videos of an anchor whose one video, locked, costs 60. */
    private PrivateVideoFragment lockedVideo() throws Exception {
        // setupActivity runs the splash screen through create, start and resume, which begins the
        // visitor login.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Waiting here means the login has finished before gems are bought against that session.
        awaitStarted(splash);
        ChatTestSupport.buyGems(standIn);
        // A fresh account on the test XMPP server, whose jid is then used both for the anchor's
        // connection and for opening the screen.
        String anchorJid = XMPPTestServer.register("anchor");
        anchor = XMPPTestServer.peer(anchorJid);
        AnchorVideoInfo video = new AnchorVideoInfo();
        video.thumbUrl = "http://127.0.0.1:9/private.jpg";
        video.videoUrl = "http://127.0.0.1:9/private.mp4";
        video.fileName = "private-1";
        video.price = 60;
        AnchorVideoIQ upload = new AnchorVideoIQ("VideoUrlUpload");
        upload.setVideoInfos(Collections.singletonList(video));
        upload.setTo("anchorvideo." + XMPPTestServer.DOMAIN);
        upload.setType(IQ.Type.set);
        // nextResultOrThrow blocks until the service replies and throws on an error or timeout, so
        // the video is stored before the app asks for it.
        anchor.createStanzaCollectorAndSend(upload).nextResultOrThrow();

        AnchorVideosActivity.startWithJid(splash, anchorJid, "test");
        // awaitStarted on the splash screen returns the intent that startWithJid fired, and the
        // screen is built from exactly that intent.
        screen = Robolectric.buildActivity(AnchorVideosActivity.class, awaitStarted(splash)).setup();
        // A one-element array lets the anonymous Callable hand the page back, since it may only
        // capture effectively final locals.
        final PrivateVideoFragment[] page = new PrivateVideoFragment[1];
        await("the locked video", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Pages are attached asynchronously; the loop keeps polling until one has a view
                // containing R.id.os.
                for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PrivateVideoFragment && fragment.getView() != null
                            && fragment.getView().findViewById(R.id.os) != null) {
                        page[0] = (PrivateVideoFragment) fragment;
                        // Returns the lock state of the first matching page, so the wait ends only
                        // once that page shows the lock.
                        return page[0].binding.lockContainer.getVisibility() == View.VISIBLE;
                    }
                }
                return false;
            }
        });
        // A locked video must not expose its URL before payment; the unlock test relies on this
        // empty value to prove the URL came from the unlock.
        assertTrue(page[0].presenter.videoInfo.videoUrl.isEmpty());
        return page[0];
    }
}
