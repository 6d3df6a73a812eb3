/*
 * Runs whole video calls through the app's real screens against a live XMPP server and a second
 * simulated phone. setUp gives the Robolectric device a front camera and microphone and starts the
 * call signalling component. Each test logs a paying user in, usually brings an anchor online as
 * peer, and places a call with answeredCall, which stores the call id in sid. The test then acts
 * on LiveActivity's fragments and checks both what the app shows and what peer observes. Every
 * LiveActivity opened goes through open() into screens, so tearDown can destroy those still alive
 * before the session, the peer and the component are shut down.
 */
package com.live.videochat.module.live;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.dialogBinding;
import static com.live.videochat.AppTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.weldania.core.dao.VideoHistoryInfo;
import co.weldania.core.types.Presence2;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.defines.XMPPDefines;
import co.weldania.xmpp.iq.AnchorIQ;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManagerTest;

import com.live.videochat.AppTestSupport;
import com.live.videochat.base.adapter.BaseRecyclerAdapter;
import com.live.videochat.databinding.ActivityHomeBinding;
import com.live.videochat.databinding.GuideVideoDialogBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.live.call.CallPreviewFragment;
import com.live.videochat.module.live.call.IncomingCallFragment;
import com.live.videochat.module.live.call.RingingFragment;
import com.live.videochat.module.live.call.VideoCallFragment2;
import com.live.videochat.module.messages.MessagesFragment;
import com.live.videochat.module.messages.videohistory.VideoHistoryFragment;
import com.live.videochat.module.messages.videohistory.VideoHistoryItem;
import com.live.videochat.module.mine.AnchorDetailFragment;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.stubs.xmpp.CallSignalingComponent;
import com.live.videochat.ui.widgets.BeautyView;
import com.torletor.rtc.WoogeenSurfaceRenderer;
import com.zenralix.media.anim.player.drawable.AnimDrawable;
import com.zenralix.media.effect.EffectEngine;
import com.meet.videochat.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Calls from the program's start: App from the manifest, a user logged in through the splash
 * screen, prosody with the call signalling component, and the other party as a second phone
 * (XMPPCallManagerTest.newUser) with the stand-in call engine.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    private ApiStandIn standIn;
    private CallSignalingComponent component;
    /**
     * The other phone in the call: the anchor from anchorPhone, or the caller in the ringing test;
     * tearDown logs it out when set.
     */
    private XMPPCallManagerTest.Party peer;
    /**
     * Id of the current call as peer sees it; answeredCall and the profile test set it, and later
     * assertions read peer's view of this call through it.
     */
    private String sid;
    /**
     * Every call screen a test opens, in opening order; tests such as the notification one reach
     * the first call through index 0.
     */
    private final List<ActivityController<LiveActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
        // a phone with a front camera and a microphone, which the call screens ask for
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Without these features the call screens would see a device lacking the hardware they ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera id 0 is the front camera; the camera-switch test adds a back camera as id 1.
        ShadowCamera.addCameraInfo(0, front);
        component = new CallSignalingComponent("video.localhost", "127.0.0.1", 5347,
                "video-hub-secret", 10000, 15000, Collections.singletonList("stun:localhost:3478"));
        // Started after the app, so the signalling component is running before any call is placed;
        // tearDown stops it last.
        component.start();
    }

    @After
    public void tearDown() throws Exception {
        // Call screens go first, while the session and the peer still exist for any hang-up they
        // send on destroy.
        for (ActivityController<LiveActivity> screen : screens) {
            // closeFinished or the test may already have destroyed a screen, so those are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        HomeTestSupport.tearDown();
        if (peer != null) {
            peer.logout();
        }
        component.stop();
    }

    @Test
    public void callFromAProfileRingsTheAnchorAndShowsTheCallScreenWhenItAnswers() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();

        // The profile is opened the way the home screen would, from the intent startByJid records
        // on home.
        UserDetailActivity.startByJid(home, anchor, "test");
        UserDetailActivity detail = HomeTestSupport.open(UserDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // Takes the first fragment of the detail screen as the anchor's profile.
        AnchorDetailFragment profile = (AnchorDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // Finds the call button among the chat bar's children by its localized label, not by id.
        AppTestSupport.tap(button(profile.binding.chatBarView, detail.getString(R.string.chat_bar_call)));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        // open() registers the screen in screens so tearDown destroys it.
        final LiveActivity live = open(call);
        // the preview over the outgoing screen
        final Fragment preview = live.getSupportFragmentManager().findFragmentById(R.id.gk);
        // Before the anchor answers, the container R.id.gk holds the preview, while R.id.gj holds
        // the call fragment beneath it.
        assertTrue(preview instanceof CallPreviewFragment);
        final VideoCallFragment2 outgoing = callScreen(live);

        await("the call ringing on the anchor's phone", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The check stores the call id into the field, so sid is set when the wait ends.
                sid = peer.awaitCallIn(0);
                return sid != null;
            }
        });
        peer.accept(sid);

        await("the call screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three conditions must agree: the app marks the call connected, the preview has
                // been removed, and the peer's side reports the call as CALLING.
                return outgoing.connected && !preview.isAdded() && "CALLING".equals(peer.state(sid));
            }
        });
        // the call screen's own view, which shows once the call is connected
        assertTrue(outgoing.binding.textView2.isShown());
    }

    @Test
    public void ringingScreenAnswersACallAndDeclinesTheNext() throws Exception {
        // Here the app's user is the callee, so no payer or anchor account is needed.
        HomeTestSupport.startHome();
        peer = XMPPCallManagerTest.newUser("caller");
        peer.login();

        // answer: the call connects and the call screen takes the ringing screen's place
        final String first = peer.placeCall(SessionManager.getInstance().getUserInfo().jid, true);
        // awaitRinging pulls the LiveActivity intent that the app's call-in listener started and
        // opens it.
        final LiveActivity answered = awaitRinging();
        final RingingFragment ringing = (RingingFragment) answered.getSupportFragmentManager().findFragmentById(R.id.gk);
        final IncomingCallFragment incoming = (IncomingCallFragment) answered.getSupportFragmentManager().findFragmentById(R.id.gj);
        // Answering through the ringing screen must swap in the connected call fragment that sits
        // in R.id.gj.
        AppTestSupport.tap(ringing.binding.iconView);
        await("the call screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return incoming.connected && !ringing.isAdded() && "CALLING".equals(peer.state(first));
            }
        });
        peer.hangUp(first);
        await("the end of the first call", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Finishing the screen is how the app reacts to the remote hang-up; the screen is
                // not yet destroyed.
                return answered.isFinishing();
            }
        });
        // Destroys the finished first screen, so the second call opens a fresh screen instead of
        // meeting a leftover one.
        closeFinished();

        // decline: the caller hears it declined
        final String second = peer.placeCall(SessionManager.getInstance().getUserInfo().jid, true);
        LiveActivity declined = awaitRinging();
        // The close button on the second ringing screen declines the call.
        AppTestSupport.tap(((RingingFragment) declined.getSupportFragmentManager().findFragmentById(R.id.gk)).binding.closeButton);
        await("the caller to hear the call declined", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return peer.endReason(second) != null;
            }
        });
        // Declining must reach the caller as the reason "rejected", and the ringing screen must
        // close.
        assertEquals("rejected", peer.endReason(second));
        assertTrue(declined.isFinishing());
    }

    @Test
    public void hangUpConfirmedOnTheCallScreenEndsTheCallOnBothSides() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        final LiveActivity live = answeredCall(home, anchor);
        VideoCallFragment2 screen = callScreen(live);

        // The hang-up icon only opens a confirmation dialog; the call ends on confirm.
        AppTestSupport.tap(screen.binding.stateIconView4);
        AppTestSupport.tap(dialogBinding(GuideVideoDialogBinding.class).confirmButton);

        await("the anchor's phone to hear the call ended", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return peer.endReason(sid) != null;
            }
        });
        // "by_terminate" and "CANCEL" are the peer's record of a call ended from the app's side
        // after it had connected.
        assertEquals("by_terminate", peer.endReason(sid));
        assertEquals("CANCEL", peer.state(sid));
        assertTrue(live.isFinishing());
    }

    @Test
    public void callEndedByTheAnchorIsSavedToVideoHistoryAndListed() throws Exception {
        HomeActivity home = startAsPayer();
        // The adapter is taken before the call, so the test checks that an open list updates when
        // the call is saved.
        final BaseRecyclerAdapter<?> history = (BaseRecyclerAdapter<?>) videoHistoryTab(home).binding.recyclerView.getAdapter();
        String anchor = anchorPhone();
        final LiveActivity live = answeredCall(home, anchor);

        // The anchor ends the call here, which is the case this test saves to history.
        peer.hangUp(sid);
        await("the call saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both stores must hold exactly one entry, the database list and the visible list,
                // so a duplicate save would also fail this.
                return VideoHistoryManager.getHistoryList().size() == 1 && history.items.size() == 1;
            }
        });
        VideoHistoryInfo saved = VideoHistoryManager.getHistoryList().get(0);
        assertEquals(anchor, saved.getJId());
        // a connected call placed from this side
        assertEquals(1, saved.getVideoType());
        // End time not before start time: the saved span is non-negative.
        assertTrue(saved.getVideoEndTime() >= saved.getVideoStartTime());
        assertEquals(anchor, ((VideoHistoryItem) history.items.get(0)).info.getJId());
        assertTrue(live.isFinishing());
    }

    @Test
    public void messageTypedOnTheCallScreenReachesTheAnchorAndItsReplyShowsTranslated() throws Exception {
        HomeActivity home = startAsPayer();
        // the user's translation switch
        AppPreferences.getInstance().putBoolean2("is_open_translate", true);
        String anchor = anchorPhone();
        final VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        // the anchor's chat, beside its call
        XMPPTCPConnection anchorChat = XMPPTestServer.peer(anchor);
        try {
            // The collector is created before the send, because it only collects stanzas that
            // arrive after it exists.
            StanzaCollector received = anchorChat.createStanzaCollector(MessageWithBodiesFilter.INSTANCE);

            // The view found by R.id.lk is tapped before typing into the chat input.
            AppTestSupport.tap(screen.getView().findViewById(R.id.lk));
            screen.binding.chatInputView.binding.editText.setText("hello anchor");
            AppTestSupport.tap(screen.binding.chatInputView.binding.sendButton);
            final Message[] message = new Message[1];
            await("the message on the anchor's side", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    message[0] = received.pollResult();
                    return message[0] != null;
                }
            });
            assertEquals("hello anchor", message[0].getBody());
            String me = SessionManager.getInstance().getUserInfo().jid;
            // The message must come from the logged-in user's bare jid, not from some other
            // resource or account.
            assertEquals(me, message[0].getFrom().asBareJid().toString());

            // The anchor's reply is addressed to the user's jid, as the anchor's app would send
            // it.
            Message reply = new Message(JidCreate.from(me), Message.Type.chat);
            reply.setBody("bonjour");
            anchorChat.sendStanza(reply);
            final TranslatedMessage[] shown = new TranslatedMessage[1];
            await("the reply translated on the call screen", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Keeps the last matching item, so once the translation completes the check
                    // sees the settled item.
                    for (Object item : screen.getSelectedItems()) {
                        if (item instanceof TranslatedMessage && "bonjour".equals(((TranslatedMessage) item).originalText)) {
                            shown[0] = (TranslatedMessage) item;
                        }
                    }
                    return shown[0] != null && shown[0].translateState == TranslateState.TranslateSuccess;
                }
            });
            assertEquals(MessageType.ReceivedText, shown[0].type);
            assertTrue(shown[0].translatedText.endsWith("] bonjour"));
        } finally {
            anchorChat.disconnect();
        }
    }

    @Test
    public void emojiTappedOnTheCallScreenReachesTheAnchorAndShowsOnTheScreen() throws Exception {
        standIn.addCategory(71, 1, 0);
        standIn.addMaterial(71, "wink", "");
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        final VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        XMPPTCPConnection anchorChat = XMPPTestServer.peer(anchor);
        try {
            StanzaCollector received = anchorChat.createStanzaCollector(MessageWithBodiesFilter.INSTANCE);
            AppTestSupport.tap(screen.getView().findViewById(R.id.ll));
            // The emoji panel loads its list asynchronously; the wait requires a shown
            // RecyclerView with at least one item.
            await("the emoji panel", () -> AppTestSupport.findView(screen.binding.emojisView, v -> v instanceof RecyclerView
                    && ((RecyclerView) v).getAdapter().getItemCount() > 0 && v.isShown()) != null);
            // Taps the first item of the visible list, which is the "wink" material seeded above.
            tapItem((RecyclerView) AppTestSupport.findView(screen.binding.emojisView, v -> v instanceof RecyclerView && v.isShown()), 0);
            final Message[] message = new Message[1];
            // The emoji travels as a chat message whose body is the material's name.
            await("the emoji on the anchor's side", () -> (message[0] = received.pollResult()) != null);
            assertEquals("wink", message[0].getBody());
            // the emoji shows on the caller's screen: its binding loads the thumbnail on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After a second of main-looper time, the emoji's view is the only child of the
            // content frame.
            assertEquals(1, screen.binding.contentFrame.getChildCount());
        } finally {
            anchorChat.disconnect();
        }
    }

    @Test
    public void tappingTheSmallWindowSwapsTheLocalAndRemoteViews() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        View local = LiveStreamManager.getInstance().localRenderer;
        ViewGroup small = screen.binding.frameLayout2;
        // The starting layout is recorded rather than assumed, so the test holds whichever window
        // the local video begins in.
        boolean localWasSmall = local.getParent() == small;

        AppTestSupport.tap(small);

        // After one tap, the local video has moved to the other frame.
        assertEquals(!localWasSmall, local.getParent() == small);
        assertEquals(localWasSmall, local.getParent() == screen.binding.frameLayout1);
        // The small window still holds exactly one view after the swap, so the views were
        // exchanged, not stacked.
        assertEquals(1, small.getChildCount());
    }

    @Test
    public void cameraSwitchOnTheCallScreenMirrorsTheFrontCameraAlone() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With two cameras, id 0 front from setUp and id 1 back, the switch has somewhere to go.
        ShadowCamera.addCameraInfo(1, back);
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        View camera = screen.getView().findViewById(R.id.lh);

        AppTestSupport.tap(camera);
        // The switch completes on the main looper, so it is drained before reading the renderer's
        // mirror flag.
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap goes to the back camera, which is not mirrored; the second returns to the
        // front camera, which is.
        assertFalse(mirrored());
        AppTestSupport.tap(camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mirrored());
    }

    @Test
    public void blurSwitchOnTheCallScreenBlursTheCallerOnTheAnchorsPhone() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));

        AppTestSupport.tap(screen.binding.textView1);
        // Blur must reach the peer through signalling, be saved in the preferences, and show as
        // checked on the switch.
        await("the anchor's phone to hear of the blur", () -> Boolean.TRUE.equals(peer.blurred(sid)));
        assertTrue(AppPreferences.getInstance().getBooleanDefault("blur_switcher"));
        assertTrue(screen.binding.switchBox.isChecked());

        // A second tap on the same view turns the blur off again, and the peer must hear that too.
        AppTestSupport.tap(screen.binding.textView1);
        await("the anchor's phone to hear the blur ended", () -> Boolean.FALSE.equals(peer.blurred(sid)));
        assertFalse(AppPreferences.getInstance().getBooleanDefault("blur_switcher"));
    }

    @Test
    public void beautyLevelChosenOnTheCallScreenIsKeptForTheNextCall() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        final VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        // The drag below targets index 2, so at least three levels must have loaded first.
        await("the beauty levels", () -> screen.presenter.beautyInfos.size() > 2);

        AppTestSupport.tap(screen.getView().findViewById(R.id.lm));
        BeautyView levels = screen.binding.stickerView.binding.beautyView;
        // the user drags the bar to the third level
        levels.onProgressChanged(levels, 2, true);

        // The chosen index persists in preferences, where the next call reads it, while the panel
        // stays open.
        assertEquals(2, AppPreferences.getInstance().getIntDefault("selected_beauty_index"));
        assertEquals(View.VISIBLE, screen.binding.stickerView.getVisibility());
    }

    @Test
    public void stickerChosenOnTheCallScreenIsDownloadedThenDrawnUntilTappedAgain() throws Exception {
        standIn.addCategory(70, 0, 0);
        String url = standIn.serve("stickers/ears.sticker", "ears".getBytes());
        standIn.addMaterial(70, "ears", url);
        HomeActivity home = startAsPayer();
        final VideoCallFragment2 screen = callScreen(answeredCall(home, anchorPhone()));
        AppTestSupport.tap(screen.getView().findViewById(R.id.lm));
        final RecyclerView stickers = screen.binding.stickerView.binding.materialList;
        // "no sticker" first, then the stand-in's sticker
        await("the sticker in the panel", () -> stickers.getAdapter().getItemCount() == 2);
        // The first tap only starts the download; the effect stays empty until the file is on
        // disk.
        tapItem(stickers, 1);
        await("the sticker downloaded", () -> DownloadManager.isDownloaded(url));
        assertEquals("", effect());
        // Once the file is downloaded, the next tap applies it: the engine draws from the local
        // path, and that path is saved in preferences.
        tapItem(stickers, 1);
        assertEquals(DownloadManager.getLocalPath(url), effect());
        assertEquals(effect(), AppPreferences.getInstance().getStringDefault("selected_sticker_path"));
        // A third tap on the same sticker clears the effect.
        tapItem(stickers, 1);
        assertEquals("", effect());
    }

    @Test
    public void giftFromTheAnchorPlaysItsAnimationOnTheCallScreen() throws Exception {
        ByteArrayOutputStream webp = new ByteArrayOutputStream();
        // An 8x8 lossless WebP is the smallest real image the gift animation can decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 100, webp);
        // The gift id "kiss" in the message below must match this prop, whose animateUrl points at
        // the served WebP.
        standIn.addProp("Hot", "kiss", 20).animateUrl = standIn.serve("gifts/kiss.webp", webp.toByteArray());
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        final VideoCallFragment2 screen = callScreen(answeredCall(home, anchor));
        XMPPTCPConnection anchorChat = XMPPTestServer.peer(anchor);
        try {
            // the gift message as the anchor's app sends it
            Message gift = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
            gift.setBody("");
            // The type value and the gift-id element together make the app treat this message as a
            // gift.
            gift.addExtension(StandardExtensionElement.builder(XMPPDefines.Extras, XMPPDefines.MessageNamespace)
                    .addElement(XMPPDefines.Type, "13").addElement("gift-id", "kiss").build());
            anchorChat.sendStanza(gift);
            // it plays for 100 ms, then the view is cleared: each task of the main looper is run alone
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // 20 seconds of wall clock bound the loop, which drives the looper itself instead of
            // calling await.
            long end = System.currentTimeMillis() + 20000;
            while (!(screen.binding.imageView1.getDrawable() instanceof AnimDrawable)) {
                assertTrue("timed out waiting for the gift's animation", System.currentTimeMillis() < end);
                // While the looper is idle, a short sleep gives the XMPP thread time to post the
                // gift's tasks.
                if (main.isIdle()) {
                    Thread.sleep(5);
                } else {
                    // Running one task and re-checking catches the animation before a later task
                    // clears it after 100 ms.
                    main.runOneTask();
                }
            }
            // The drawable must be an AnimDrawable that is running, not merely attached.
            assertTrue(((AnimDrawable) screen.binding.imageView1.getDrawable()).isRunning());
        } finally {
            anchorChat.disconnect();
        }
    }

    @Test
    public void eachMinuteIsChargedWithACountdownFromThreeLeftAndTheCallEndsWhenTheGemsRunOut() throws Exception {
        // 300 gems: ten minutes at the anchor's 30
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, standIn.addPayer("Caller", "first_recharge"));
        // the countdown's animations move the clock only as the test does
        ShadowChoreographer.setPaused(true);
        // The call is placed after the choreographer is paused, so no countdown animation runs
        // ahead of the test's clock.
        final LiveActivity live = answeredCall(home, anchorPhone());
        View countDown = callScreen(live).getView().findViewById(R.id.lr);

        // each minute charged as it begins, the first as the call connects; the countdown starts
        // with the minute that begins with three left (90 gems)
        for (long gems = 270; gems >= 0; gems -= 30) {
            ChatTestSupport.awaitGems(standIn, gems);
            // At 30 and 0 visibility is not checked, only the balance.
            if (gems >= 60) {
                assertEquals(gems == 60 ? View.VISIBLE : View.GONE, countDown.getVisibility());
            }
            // Advancing the main looper's clock a minute lets the app's timer charge the next
            // minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        // the countdown at its end, or the API refusing the eleventh minute, ends the call
        await("the anchor's phone to hear the call ended", () -> peer.endReason(sid) != null);
        assertTrue(live.isFinishing());
    }

    @Test
    public void secondCallRingingDuringACallIsRejected() throws Exception {
        HomeActivity home = startAsPayer();
        String anchor = anchorPhone();
        // The first call stays connected while a second caller rings the same user.
        LiveActivity live = answeredCall(home, anchor);
        final XMPPCallManagerTest.Party other = XMPPCallManagerTest.newUser("other");
        try {
            other.login();
            final String second = other.placeCall(SessionManager.getInstance().getUserInfo().jid, true);
            await("the second caller to hear the call rejected", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return other.endReason(second) != null;
                }
            });
            assertEquals("rejected", other.endReason(second));
            // no ringing screen over the call, which goes on
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(live.isFinishing());
            // The first call is still CALLING on the anchor's side.
            assertEquals("CALLING", peer.state(sid));
        } finally {
            other.logout();
        }
    }

    @Test
    public void callToAnOfflineAnchorSaysSoAndCloses() throws Exception {
        HomeActivity home = startAsPayer();
        // an anchor that never came online
        String anchor = standIn.addAnchor("Away", 30);
        LiveActivity.startCall(home, SessionManager.getInstance().getUserInfo().jid, anchor, "VIDEO", "test");
        final LiveActivity live = open(shadowOf(home).getNextStartedActivity());

        await("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.isFinishing();
            }
        });
        // The closing screen must leave the app's string resource R.string.gj as the latest toast.
        assertEquals(live.getString(R.string.gj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAConnectedCallIsNotifiedAndItsTapReturnsToTheCall() throws Exception {
        HomeActivity home = startAsPayer();
        answeredCall(home, anchorPhone());
        // Pausing and stopping the call screen stands in for the user leaving it while the call
        // stays connected.
        screens.get(0).pause().stop();
        final String text = home.getString(R.string.iz);
        final NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification[] posted = new Notification[1];
        await("the continue-call notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Notification notification : shadowOf(manager).getAllNotifications()) {
                    // contentEquals compares characters, so the match holds whatever CharSequence
                    // type the notification keeps.
                    if (text.contentEquals(shadowOf(notification).getContentText())) {
                        posted[0] = notification;
                    }
                }
                return posted[0] != null;
            }
        });
        // Sending the content intent stands in for the user tapping the notification.
        posted[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), tapped.getComponent().getClassName());
        // Resuming the screen puts it back in a state from which tearDown's pause, stop and
        // destroy can run in order.
        screens.get(0).start().resume();
    }

    /** The video history page of home's messages tab, as the user opens it. */
    private static VideoHistoryFragment videoHistoryTab(HomeActivity home) {
        ((ActivityHomeBinding) home.binding).viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        MessagesFragment messages = (MessagesFragment) HomeTestSupport.page(home.getSupportFragmentManager(), 2);
        messages.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Inside the messages tab, child page 1 is the video history; HomeTestSupport.page finds
        // it by the pager tag ending in ":1".
        return (VideoHistoryFragment) HomeTestSupport.page(messages.getChildFragmentManager(), 1);
    }

    /**
     * Calls the anchor through LiveActivity's own start method and has its phone answer; returns
     * the call screen once connected (the call's id in sid).
     */
    private LiveActivity answeredCall(HomeActivity home, String anchor) throws Exception {
        // Starts the call the way the app does; open takes the intent that startCall recorded on
        // home.
        LiveActivity.startCall(home, SessionManager.getInstance().getUserInfo().jid, anchor, "VIDEO", "test");
        final LiveActivity live = open(shadowOf(home).getNextStartedActivity());
        final VideoCallFragment2 screen = callScreen(live);
        await("the call ringing on the anchor's phone", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                sid = peer.awaitCallIn(0);
                return sid != null;
            }
        });
        peer.accept(sid);
        await("the call screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unlike the profile test, this does not wait for the preview to leave; the app's
                // connected flag and peer's CALLING are enough.
                return screen.connected && "CALLING".equals(peer.state(sid));
            }
        });
        return live;
    }

    /** Whether the call's local preview shows mirrored, as the call engine's video view keeps it. */
    private static boolean mirrored() throws Exception {
        // The renderer's private mirror flag is read through reflection, with setAccessible
        // lifting Java's access check.
        Field mirror = WoogeenSurfaceRenderer.class.getDeclaredField("mirror");
        mirror.setAccessible(true);
        return mirror.getBoolean(LiveStreamManager.getInstance().localRenderer);
    }

    /** The sticker the call's effect engine draws on the caller's face. */
    private static String effect() throws Exception {
        Field engine = ImageFilter.class.getDeclaredField("imageEngine");
        engine.setAccessible(true);
        // Reads the private imageEngine of the filter engine and asks it which effect it draws; an
        // empty string means none.
        return ((EffectEngine) engine.get(LiveStreamManager.getInstance().filterEngine)).getEffect();
    }

    /** The call screen in live. */
    private static VideoCallFragment2 callScreen(LiveActivity live) {
        // The call fragment lives in the R.id.gj container for both outgoing and incoming calls.
        return (VideoCallFragment2) live.getSupportFragmentManager().findFragmentById(R.id.gj);
    }

    /** A call screen opened with intent, as the system opens it. */
    private LiveActivity open(Intent intent) {
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        // Registering here is what lets tearDown and closeFinished reach the screen.
        screens.add(screen);
        return screen.get();
    }

    /** Destroys the call screens that finished, as the system does soon after. */
    private void closeFinished() {
        for (ActivityController<LiveActivity> screen : screens) {
            // Only finished screens still alive are destroyed, so no screen is destroyed twice.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The ringing screen that the app's call-in listener opens. */
    private LiveActivity awaitRinging() throws Exception {
        final Intent[] ring = new Intent[1];
        await("the ringing screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The next started activity is taken from the application, since the call-in
                // listener starts the screen without an activity; starts of other activities are
                // skipped.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && LiveActivity.class.getName().equals(next.getComponent().getClassName())) {
                    ring[0] = next;
                }
                return ring[0] != null;
            }
        });
        return open(ring[0]);
    }

    /** The app started and logged in as a user with 1200 gems, 40 minutes of video at 30 gems. */
    private HomeActivity startAsPayer() throws Exception {
        // The payer is bound to the splash screen's account login before the app logs in.
        return HomeTestSupport.startHomeAs(standIn, standIn.addPayer("Caller", "coins_1200"));
    }

    /** An anchor at 30 gems a minute, signed in on a second phone, idle; returns its jid. */
    private String anchorPhone() throws Exception {
        // Creating the peer here also hands it to tearDown for logout.
        peer = XMPPCallManagerTest.newUser("anchor", "anchor");
        String jid = peer.login();
        // 30 gems a minute is the rate the gem arithmetic in these tests assumes.
        standIn.setVideoChatPrice(jid, 30);
        // Without the idle report the anchor counts as unavailable and the call would not be
        // placed.
        reportIdle(jid);
        return jid;
    }

    /** The peer tells the anchor list it is idle, as an anchor's app does, so calls to it are placed. */
    private static void reportIdle(String jid) throws Exception {
        // A separate short-lived connection sends the status and is closed at once; peer's own
        // session stays logged in.
        XMPPTCPConnection connection = XMPPTestServer.peer(jid);
        AnchorIQ status = new AnchorIQ(AnchorIQ.ActionType.StatusChange, Presence2.idle, null);
        status.setTo(JidCreate.from("anchorlist." + XMPPTestServer.DOMAIN));
        status.setType(IQ.Type.set);
        // Blocks until the anchor list confirms, so the anchor is idle before any call starts.
        connection.createStanzaCollectorAndSend(status).nextResultOrThrow();
        connection.disconnect();
    }

    private static TextView button(ViewGroup bar, String text) {
        // Only the bar's direct children are searched, and the first TextView whose text matches
        // wins.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && text.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                return (TextView) bar.getChildAt(i);
            }
        }
        // A missing button fails the test with the label it looked for.
        throw new AssertionError("no button " + text);
    }
}
