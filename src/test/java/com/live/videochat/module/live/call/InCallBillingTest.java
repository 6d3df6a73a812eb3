package com.live.videochat.module.live.call;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.weldania.core.types.Presence2;
import co.weldania.xmpp.XMPPTestServer;
import co.weldania.xmpp.iq.AnchorIQ;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.databinding.ItemSkuBinding;
import com.live.videochat.databinding.SkuListDialogBinding;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.stubs.xmpp.CallSignalingComponent;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The call screen's billing as the app opens it: App from the manifest, the splash screen's
 * visitor login, gems bought at the API stand-in, then LiveActivity.startCall with an anchor on
 * prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallBillingTest {

    private static final int EMOJIS = 7801, MORE_EMOJIS = 7802;

    private ApiStandIn standIn;
    private XMPPTCPConnection peer;
    /**
     * Filled on the peer connection's listener thread with each chat Message that reaches the
     * anchor; nextReceived polls it, and the VIP test requires it to stay empty.
     */
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private ActivityController<LiveActivity> live;
    private CallSignalingComponent component;
    private String me;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() throws Exception {
        // Order matters here: the call activity is run down through pause, stop and destroy first,
        // then the app is ended, and only then are the anchor's connection and the signalling
        // component closed.
        if (live != null) {
            live.pause().stop().destroy();
        }
        AppTestSupport.end();
        if (peer != null) {
            peer.disconnect();
        }
        if (component != null) {
            component.stop();
        }
    }

    @Test
    public void giftFromTheCallsPanelCostsItsGemsAndReachesTheAnchor() throws Exception {
        // The random suffix makes the id unique, so the contains check on the anchor's message can
        // only match this gift.
        String giftId = "kiss-" + UUID.randomUUID();
        // The price 41 is reused below: tapGift picks the gift by it, and awaitGems expects
        // exactly this much to leave the balance.
        standIn.addProp("call gifts", giftId, 41);
        final VideoCallFragment2 call = openCall();
        // Read after openCall, so the gems bought there are included.
        long before = AccountManager.getGemsBalance();

        AppTestSupport.tap(call.getView().findViewById(R.id.lo));
        // the dimmed strip above the panel closes it
        AppTestSupport.tap(call.binding.giftsView.binding.divider);
        await("the panel closed", () -> call.binding.giftsView.getVisibility() == View.GONE);
        AppTestSupport.tap(call.getView().findViewById(R.id.lo));
        ChatTestSupport.tapGift(call.binding.giftsView, 41);

        // The first chat message the anchor receives must carry this gift's id.
        assertTrue(nextReceived().toXML().toString().contains(giftId));
        ChatTestSupport.awaitGems(standIn, before - 41);
        // The panel's textView1 must show the app's balance as plain digits, compared as text.
        await("the gift panel's balance", () -> String.valueOf(AccountManager.getGemsBalance())
                .equals(call.binding.giftsView.binding.textView1.getText().toString()));
    }

    @Test
    public void coinsChosenInTheCallsRechargePanelOpenTheirPayment() throws Exception {
        final VideoCallFragment2 call = openCall();

        AppTestSupport.tap(call.getView().findViewById(R.id.ln));
        final RecyclerView skus = call.binding.rechargeView.binding.recyclerView;
        // A RecyclerView binds no rows until it is laid out, so the layout is repeated on every
        // poll until position 0 has a view holder.
        await("the coin packages in the panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ChatTestSupport.layOut(skus);
                return skus.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertEquals(View.VISIBLE, call.binding.rechargeView.getVisibility());
        AppTestSupport.tap(skus.findViewHolderForAdapterPosition(0).itemView);

        // The payment screen is started from LiveActivity itself, so its intent is read from that
        // activity's shadow.
        Intent pay = shadowOf(live.get()).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // The first SKU in the adapter must be the one whose product id and price travel as the
        // "sku" and "price" extras.
        SkuItem first = (SkuItem) ((BaseItemAdapter) skus.getAdapter()).items.get(0);
        assertEquals(first.getProductId(), pay.getStringExtra("sku"));
        assertEquals(first.getPrice(), pay.getStringExtra("price"));
    }

    @Test
    public void rechargeFromTheGiftPanelOpensTheRechargePanelOnceEachTime() throws Exception {
        final VideoCallFragment2 call = openCall();

        // Two rounds check that the show event is not logged twice when the panel is reopened.
        for (int time = 1; time <= 2; time++) {
            AppTestSupport.tap(call.getView().findViewById(R.id.lo));
            AppTestSupport.tap(call.binding.giftsView.findViewById(R.id.recharge_button));
            // A translationY of 0 means the recharge panel has finished sliding into place, not
            // just become visible.
            await("the recharge panel in place", () -> call.binding.giftsView.getVisibility() == View.GONE
                    && call.binding.rechargeView.getVisibility() == View.VISIBLE && call.binding.rechargeView.getTranslationY() == 0);
            // ShadowLog keeps every Amplitude line of the test, so the count is cumulative: 1
            // after the first round and 2 after the second, which means exactly one show event per
            // opening.
            int shows = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Amplitude")) {
                shows += item.msg.startsWith("event_video_billing_show ") ? 1 : 0;
            }
            assertEquals(time, shows);
            // Closing through the divider puts the panel back to GONE, so the next round opens it
            // from scratch.
            AppTestSupport.tap(call.binding.rechargeView.binding.divider);
            await("the recharge panel closed", () -> call.binding.rechargeView.getVisibility() == View.GONE);
        }
    }

    @Test
    public void vipGiftInTheCallOffersVipAndCostsNothing() throws Exception {
        String giftId = "crown-" + UUID.randomUUID();
        // The gift is registered with obtainMethod 1, which this test expects to lead to the VIP
        // offer instead of a gem charge.
        standIn.addProp("call gifts", giftId, 43).obtainMethod = 1;
        final VideoCallFragment2 call = openCall();
        long before = AccountManager.getGemsBalance();
        // the VIP packages, which the screen loads with the coin packages
        final RecyclerView coins = call.binding.rechargeView.binding.recyclerView;
        // The VIP dialog is only tapped once the coin list has an adapter, that is, once the
        // packages have loaded.
        await("the packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return coins.getAdapter() != null;
            }
        });

        AppTestSupport.tap(call.getView().findViewById(R.id.lo));
        ChatTestSupport.tapGift(call.binding.giftsView, 43);

        // The dialog's list is found through its binding; it is laid out before tapping so that
        // row 0 has a view holder.
        final RecyclerView vip = AppTestSupport.dialogBinding(SkuListDialogBinding.class).skuRecyclerView;
        ChatTestSupport.layOut(vip);
        // The tap goes to the first row's tvPrice view, not to the whole row.
        AppTestSupport.tap(((BindingViewHolder<ItemSkuBinding>) vip.findViewHolderForAdapterPosition(0)).binding.tvPrice);
        Intent pay = shadowOf(live.get()).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        SkuItem first = (SkuItem) ((BaseItemAdapter) vip.getAdapter()).items.get(0);
        // The sku extra must match the first VIP package.
        assertEquals(first.getProductId(), pay.getStringExtra("sku"));
        // Pending work is run first, so a late charge or gift message would be seen by the two
        // checks below.
        ChatTestSupport.idle();
        assertEquals(before, AccountManager.getGemsBalance());
        assertTrue(received.isEmpty());
    }

    @Test
    public void emojiCategoryUnlocksWithGemsAndStaysLockedWhenTheServerRefuses() throws Exception {
        // Both categories use the same second argument, 1, and cost 40 and 50 gems.
        standIn.addCategory(EMOJIS, 1, 40);
        standIn.addCategory(MORE_EMOJIS, 1, 50);
        final VideoCallFragment2 call = openCall();
        AppTestSupport.tap(call.getView().findViewById(R.id.ll));
        final View panel = call.binding.emojisView;

        TextView first = unlockButton(panel, 40);
        final View firstLock = (View) first.getParent();
        AppTestSupport.tap(first);
        // 60 is what remains after the 40-gem unlock, so this expects buyGems to leave 100.
        ChatTestSupport.awaitGems(standIn, 60);
        assertTrue(purchased(EMOJIS));
        // The lock view that holds the button is hidden once the category is unlocked.
        await("the unlocked category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return firstLock.getVisibility() == View.GONE;
            }
        });

        // the 60 left are spent on another device: the app still counts them, the server refuses
        ChatTestSupport.spendElsewhere(standIn, 60);
        TextView unlock = unlockButton(panel, 50);
        View lock = (View) unlock.getParent();
        AppTestSupport.tap(unlock);
        // The refusal is recognised by the latest toast matching R.string.od.
        await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.getString(R.string.od).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused category keeps its lock visible, and the account never records it.
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertFalse(purchased(MORE_EMOJIS));
    }

    /** Logs in, buys gems, makes an anchor on prosody and calls it as the app does. */
    private VideoCallFragment2 openCall() throws Exception {
        // awaitStarted waits until the splash screen's login has started the next screen; openCall
        // uses the splash activity only as the context for startCall.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);
        // Gems are bought after login, so they are credited to this session's user.
        ChatTestSupport.buyGems(standIn);
        me = SessionManager.getInstance().getUserInfo().jid;
        // The signalling component is started before the anchor registers and before any call is
        // placed.
        component = startSignaling();
        String anchor = XMPPTestServer.register("anchor");
        peer = XMPPTestServer.peer(anchor);
        // The CHAT filter means only chat messages reach the cast to Message.
        peer.addAsyncStanzaListener(stanza -> received.add((Message) stanza), MessageTypeFilter.CHAT);
        // the anchor is free to take the call, which then rings on its side until the test ends
        AnchorIQ idle = new AnchorIQ(AnchorIQ.ActionType.StatusChange, Presence2.idle, null);
        idle.setTo("anchorlist." + XMPPTestServer.DOMAIN);
        idle.setType(IQ.Type.set);
        // This blocks until the server acknowledges the status change, so the anchor is idle
        // before the call is placed.
        peer.createStanzaCollectorAndSend(idle).nextResultOrThrow();
        // a phone with a front camera and a microphone, which the call screen asks for
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Registered as camera id 0, facing front.
        ShadowCamera.addCameraInfo(0, front);
        // startCall only starts an activity from the splash screen; the resulting intent is taken
        // from the application's shadow and used to build LiveActivity with a full setup.
        LiveActivity.startCall(splash, me, anchor, "video", "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        live = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        // The call screen is the fragment in container R.id.gj.
        final VideoCallFragment2 call = (VideoCallFragment2) live.get().getSupportFragmentManager().findFragmentById(R.id.gj);
        // Tests start tapping only once the presenter's message room has a thread with the anchor.
        await("the chat thread with the anchor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.presenter.messageRoom.thread != null;
            }
        });
        return call;
    }

    /**
     * The call signalling component, its ring long enough for the test; prosody takes one at a
     * time, so a test of another class still holding it is waited for.
     */
    private static CallSignalingComponent startSignaling() throws Exception {
        // There is one 60-second deadline for all attempts together.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Each attempt builds a new component rather than restarting a failed one.
            CallSignalingComponent started = new CallSignalingComponent("video.localhost", "127.0.0.1", 5347,
                    "video-hub-secret", 600000, 15000, Collections.singletonList("stun:localhost:3478"));
            try {
                started.start();
                return started;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Scans the current account's purchasedEmojis and returns false when the id is absent.
     */
    private static boolean purchased(int categoryId) {
        for (int id : SessionManager.getInstance().getAccountInfo().userAccount.purchasedEmojis) {
            if (id == categoryId) {
                return true;
            }
        }
        return false;
    }

    private static TextView unlockButton(final View panel, int price) throws Exception {
        // The expected button text is R.string.jf formatted with the price.
        final String cost = panel.getContext().getString(R.string.jf, price);
        await("the unlock button for " + cost, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel is laid out on every poll, and only a shown button counts, so a
                // matching button in a hidden row is not accepted.
                ChatTestSupport.layOut(panel);
                TextView found = ChatTestSupport.findText(panel, R.id.oy, cost);
                return found != null && found.isShown();
            }
        });
        // The button is looked up again after the wait; the earlier found reference is local to
        // the poll.
        return ChatTestSupport.findText(panel, R.id.oy, cost);
    }

    private Message nextReceived() throws Exception {
        // The deadline is 20 seconds; idle() runs the app's pending work between 20 ms polls, so a
        // message queued on the main looper can still be sent.
        long end = System.currentTimeMillis() + 20000;
        Message message = null;
        while (message == null && System.currentTimeMillis() < end) {
            ChatTestSupport.idle();
            message = received.poll(20, TimeUnit.MILLISECONDS);
        }
        // Fails the test when no message arrives before the deadline.
        assertNotNull("nothing reached the anchor", message);
        return message;
    }
}
