/*
 * Exercises MessageChatActivity end to end under Robolectric. Most tests log a visitor in through
 * ChatTestSupport, buy 100 gems, register a peer on XMPPTestServer and open the chat as the home
 * screen starts it. An async listener collects the stanzas the peer receives into the received
 * queue. nextReceived polls that queue while running the main looper, so the app's queued work and
 * the network both move on. Tests drive the screen with taps, long clicks and touch events, then
 * check ApiStandIn's balances, the message DAO, started intents, notifications and files fetched
 * back over HTTP. tearDown logs the app out before the peer disconnects.
 */
package com.live.videochat.module.chat;

import static com.live.videochat.AppTestSupport.awaitStarted;
import static com.live.videochat.module.chat.ChatTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.DaoCore;
import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.AppTestSupport;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.FragmentMessageContentBinding;
import com.live.videochat.databinding.SendTextItemBinding;
import com.live.videochat.databinding.VipGiftBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.chat.content.adapter.MessageListAdapter;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.chatpage.ChatInputFragment;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.setting.SettingActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screen as the app opens it: App from the manifest, the splash screen's visitor login,
 * then MessageChatActivity.start with a peer on prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    /** The category EmojisViewTest unlocks too, at the same price: the stand-in holds one. */
    private static final int STICKERS = 7701;

    /**
     * Returned by ChatTestSupport.setUp before each test. Tests register props, sticker categories
     * and anchors on it and read balances back from it.
     */
    private ApiStandIn standIn;
    /**
     * The peer's own XMPP connection, made by openChat. It stays null in a test that never calls
     * openChat, which is why tearDown checks it.
     */
    private XMPPTCPConnection peer;
    private String peerJid;
    /**
     * Holds each chat stanza the peer receives. Smack's listener thread fills it and nextReceived
     * drains it on the test thread, so it has to be a thread-safe queue.
     */
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        standIn = ChatTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // the app logs out first: the peer's leaving then reaches no one
        ChatTestSupport.tearDown();
        if (peer != null) {
            peer.disconnect();
        }
    }

    @Test
    public void textTypedInTheInputReachesThePeerAndItsMenuDeletesIt() throws Exception {
        MessageChatActivity chat = openChat();
        FragmentMessageContentBinding binding = content(chat);

        ((EditText) binding.userFooter.getFocusView()).setText("hello peer");
        AppTestSupport.tap(chat.findViewById(R.id.nw));
        // the one-time notice that the free messages are used up holds back the first send
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();
        // With the notice dismissed, the same tap on R.id.nw now sends the typed text.
        AppTestSupport.tap(chat.findViewById(R.id.nw));

        // nextReceived runs the main looper until the peer's listener queues a stanza, and fails
        // after 20 seconds.
        assertEquals("hello peer", nextReceived().getBody());
        // a message's price, 1 gem, taken as the server carried it
        ChatTestSupport.awaitGems(standIn, 100 - 1);

        // the sent row's menu: copy, delete
        final RecyclerView list = binding.chatRecyclerView;
        final MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        // The last adapter position holds the row just sent; its originalText ties it to the typed
        // string.
        final TranslatedMessage sent = (TranslatedMessage) adapter.getMessage(adapter.getLastPosition());
        assertEquals("hello peer", sent.originalText);
        // The list must be laid out before findViewHolderForAdapterPosition can return the sent
        // row's holder.
        ChatTestSupport.layOut(list);
        ((SendTextItemBinding) ((BindingViewHolder<?>) list.findViewHolderForAdapterPosition(adapter.indexOfMessage(sent)))
                .binding).textView.performLongClick();
        // The long click shows a popup window, which Robolectric records on the application's
        // shadow. The popup is laid out and the looper run so its entries are bound before they
        // are searched.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ChatTestSupport.layOut(menu);
        idle();
        // The tap goes to the parent of the entry's text, as tapGift does for a gift row.
        AppTestSupport.tap((View) ChatTestSupport.findText(menu, 0, "删除").getParent());
        // The removal may finish after the tap, so the test waits for indexOfMessage to return -1
        // before checking storage.
        AppTestSupport.await("the row's removal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.indexOfMessage(sent) == -1;
            }
        });
        // Removing the row must also delete the stored message, so loading it by its id gives
        // null.
        assertNull(DaoCore.daoSession.getMessageDao().load(sent.chatMessage.getId()));
    }

    @Test
    public void messageFromThePeerShowsInTheOpenChatTranslatedWhileTranslationIsOn() throws Exception {
        MessageChatActivity chat = openChat();
        final MessageListAdapter adapter = (MessageListAdapter) content(chat).chatRecyclerView.getAdapter();
        // the user's translation switch
        AppPreferences.getInstance().putBoolean2("is_open_translate", true);

        // Addressed to the logged-in user's jid, this stanza reaches the app through its own XMPP
        // connection.
        Message message = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
        message.setBody("hello from the peer");
        peer.sendStanza(message);

        // The wait passes only once the peer's text is in the list and its translateState is
        // TranslateSuccess. Any other state keeps it polling.
        AppTestSupport.await("the message in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : adapter.items) {
                    if (item instanceof TranslatedMessage && ((TranslatedMessage) item).type == MessageType.ReceivedText
                            && "hello from the peer".equals(((TranslatedMessage) item).originalText)) {
                        return ((TranslatedMessage) item).translateState == TranslateState.TranslateSuccess;
                    }
                }
                return false;
            }
        });
        View row = row(content(chat).chatRecyclerView, adapter, adapter.getLastPosition());
        // The translated text is the original prefixed by the default locale's language code in
        // brackets. Under an English locale, for example, it reads "[en] hello from the peer".
        assertNotNull(ChatTestSupport.findText(row, 0, "[" + Locale.getDefault().getLanguage() + "] hello from the peer"));
    }

    /** The peer is an anchor that the chat server knew first; the gift counts on its side too. */
    @Test
    public void giftFromThePanelReachesThePeerAndCostsItsGems() throws Exception {
        // A random id keeps this gift apart from gifts other tests add to the shared ApiStandIn.
        String giftId = "rose-" + UUID.randomUUID();
        // The gift is priced 37 gems, a price no other gift in these tests uses, so tapGift can
        // find its row by price alone.
        standIn.addProp("chat gifts", giftId, 37);
        MessageChatActivity chat = openChat("anchor");
        // The balance after login and purchase is the base that the gift's cost is measured from.
        long before = AccountManager.getGemsBalance();

        // The tap on R.id.o1 brings up giftsView, which tapGift then lays out and searches.
        AppTestSupport.tap(chat.findViewById(R.id.o1));
        ChatTestSupport.tapGift(content(chat).giftsView, 37);

        // The gift id is searched for in the whole serialized stanza, not only in its body.
        assertTrue(nextReceived().toXML().toString().contains(giftId));
        // With 100 before, for example, the wait is for 63 gems both at the API and in the app.
        ChatTestSupport.awaitGems(standIn, before - 37);
        // back closes the panel, and the chat stays
        chat.onBackPressed();
        assertNotEquals(View.VISIBLE, content(chat).giftsView.getVisibility());
        assertFalse(chat.isFinishing());
        // the charm ranking, as the rankings screen asks for it
        List<String> charms = new ArrayList<>();
        // The jids of the reply's dailyCharms are gathered so the peer can be looked for among
        // them.
        for (VCProto.AnchorVCard card : ApiProvider.requestRank(RequestParams.create().put("rankType", 3)).blockingFirst().dailyCharms) {
            charms.add(card.jid);
        }
        assertTrue(charms.contains(peerJid));
        // the anchor's income, as its income screen asks for it once the anchor is signed in
        standIn.bindLogin(4, peerJid, peerJid);
        SessionManager.getInstance().updateUserInfo(ApiProvider.requestLogin(RequestParams.create()
                .put("openId", peerJid).put("loginChannel", 4)).blockingFirst().userInfo);
        // targetJid is sent as an array holding the one peer jid.
        VCProto.IncomeSummaryInfo income = ApiProvider.requestIncomeInfo(RequestParams.create()
                .put("targetJid", new String[]{peerJid}).put("action", StoragePaths.sizeLarge)).blockingFirst().incomeSummaryInfo;
        // Income fields come back as strings. The single 37-gem gift makes the total, the first
        // detail row and the overall income all read 37.
        assertEquals("37", income.totalGiftIncome);
        assertEquals("37", income.giftIncomeDetail[0].giftIncome);
        assertEquals("37", income.totalIncome);
    }

    @Test
    public void vipGiftOffersVipToAUserWithoutItAndCostsNothing() throws Exception {
        String giftId = "crown-" + UUID.randomUUID();
        // With obtainMethod set to 1, tapping this gift brings up the VIP dialog instead of
        // sending it, as the checks below show.
        standIn.addProp("chat gifts", giftId, 38).obtainMethod = 1;
        MessageChatActivity chat = openChat();
        long before = AccountManager.getGemsBalance();

        AppTestSupport.tap(chat.findViewById(R.id.o1));
        ChatTestSupport.tapGift(content(chat).giftsView, 38);

        // Confirming the dialog starts BillingActivity with source vip_gift rather than charging
        // for the gift.
        AppTestSupport.dialogBinding(VipGiftBinding.class).confirmButton.performClick();
        Intent billing = shadowOf(chat).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("vip_gift", billing.getStringExtra("source"));
        // The looper runs once more, so any charge or send the tap set off would have happened
        // before the balance and the queue are checked.
        idle();
        assertEquals(before, AccountManager.getGemsBalance());
        assertTrue(received.isEmpty());
    }

    @Test
    public void videoButtonOfAChatCallsThePeer() throws Exception {
        MessageChatActivity chat = openChat();

        // The tap on R.id.ij starts LiveActivity with the peer as EXTRA_CONTACT and chat_room as
        // the source.
        AppTestSupport.tap(chat.findViewById(R.id.ij));

        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(peerJid, call.getStringExtra("EXTRA_CONTACT"));
        assertEquals("chat_room", call.getStringExtra("source"));
    }

    @Test
    public void stickerOfACategoryUnlockedWithGemsReachesThePeer() throws Exception {
        // Adds category STICKERS at price 50, the price that unlockButton looks for in the panel.
        standIn.addCategory(STICKERS, 1, 50);
        String sticker = "smile-" + UUID.randomUUID();
        // Only the sticker's name is checked in the sent stanza; the material's address is never
        // fetched here.
        standIn.addMaterial(STICKERS, sticker, "http://127.0.0.1:1/" + sticker + ".zip");
        MessageChatActivity chat = openChat();
        long before = AccountManager.getGemsBalance();

        TextView unlock = unlockButton(chat);
        // The unlock text's parent is the lock view, and its turning GONE marks the unlock as
        // done.
        final View lock = (View) unlock.getParent();
        AppTestSupport.tap(unlock);
        AppTestSupport.await("the unlocked category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lock.getVisibility() == View.GONE;
            }
        });
        // With 100 before, for example, 50 remain: the unlock price comes out of the app's
        // balance.
        assertEquals(before - 50, AccountManager.getGemsBalance());

        final View panel = content(chat).emojisView;
        ChatTestSupport.layOut(panel);
        // stickerList returns the first shown list that has items. Its last item is the one taken
        // as the sticker just added.
        RecyclerView stickers = stickerList(panel);
        AppTestSupport.tapItem(stickers, stickers.getAdapter().getItemCount() - 1);
        assertTrue(nextReceived().toXML().toString().contains(sticker));
    }

    @Test
    public void stickerUnlockTheServerRefusesForWantOfGemsLeavesTheCategoryLocked() throws Exception {
        standIn.addCategory(STICKERS, 1, 50);
        final MessageChatActivity chat = openChat();
        // Spent straight at the API, 60 gems leave 40 of the 100 bought, short of the 50 price, so
        // the refusal comes from the server.
        ChatTestSupport.spendElsewhere(standIn, 60);

        TextView unlock = unlockButton(chat);
        View lock = (View) unlock.getParent();
        AppTestSupport.tap(unlock);
        // The wait ends when the latest toast reads R.string.o9.
        AppTestSupport.await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getString(R.string.o9).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertEquals(View.VISIBLE, lock.getVisibility());
        // After the refusal, the account's purchasedEmojis must not list the category.
        for (int id : SessionManager.getInstance().getAccountInfo().userAccount.purchasedEmojis) {
            assertNotEquals(STICKERS, id);
        }
    }

    @Test
    public void pickedPictureIsUploadedAndItsAddressReachesThePeer() throws Exception {
        MessageChatActivity chat = openChat();
        File picture = new File(chat.getCacheDir(), "picked.png");
        // ImageIO writes a real 40 by 30 PNG on the JVM; the download is compared against these
        // bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // a gallery to pick it from
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        // Registering the activity and its ACTION_PICK filter for image types gives the pick
        // intent an activity to resolve to in the package manager.
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        // As with text, the first tap on R.id.o0 brings up the notice, which is dismissed before
        // the second tap.
        AppTestSupport.tap(chat.findViewById(R.id.o0));
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.tap(chat.findViewById(R.id.o0));
        // The pick is started for a result. The test answers it with the file's Uri, as a gallery
        // would.
        ShadowActivity.IntentForResult picking = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picking.intent.getAction());
        shadowOf(chat).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The stanza's body is the uploaded file's URL. Fetching it back with OkHttp must give the
        // picked file's bytes unchanged.
        String url = nextReceived().getBody();
        try (Response download = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), download.body().bytes());
        }
    }

    @Test
    public void voiceHeldOnThePressToTalkBarIsUploadedAndItsAddressReachesThePeer() throws Exception {
        MessageChatActivity chat = openChat();
        // The tap on R.id.ny brings up the press-to-talk bar R.id.nx, which must then be visible.
        AppTestSupport.tap(chat.findViewById(R.id.ny));
        View talk = chat.findViewById(R.id.nx);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // the one-time notice that the free messages are used up holds back the first release
        press(talk, MotionEvent.ACTION_DOWN);
        press(talk, MotionEvent.ACTION_UP);
        ShadowDialog.getLatestDialog().dismiss();

        press(talk, MotionEvent.ACTION_DOWN);
        // the microphone: what the recorder writes into its file
        Field file = VoiceRecorder.class.getDeclaredField("filePath");
        file.setAccessible(true);
        // The bytes begin with the "#!AMR\n" header that AMR files carry.
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        Files.write(new File((String) file.get(ChatManager.getInstance().getVoiceRecorder())).toPath(), voice);
        // The main looper moves on 1.5 seconds while the bar is held, giving the recording a
        // duration before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        press(talk, MotionEvent.ACTION_UP);

        Message message = nextReceived();
        // The stanza carries an audio-length extra, and its body is the URL of the uploaded
        // recording.
        assertTrue(message.toXML().toString().contains("audio-length"));
        try (Response download = new OkHttpClient().newCall(new Request.Builder().url(message.getBody()).build()).execute()) {
            assertArrayEquals(voice, download.body().bytes());
        }
    }

    @Test
    public void pickedShortVideoIsUploadedWithItsThumbnailAndItsAddressReachesThePeer() throws Exception {
        MessageChatActivity chat = openChat();
        File video = new File(chat.getCacheDir(), "clip.mp4");
        // Only these bytes are compared after the download. The clip's size, duration and frame
        // come from the shadow retriever.
        byte[] bytes = "....ftypmp42 short clip".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        // the codec: the clip's size, length and middle frame
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1000000 microseconds, half of the 2000 ms duration: 2000 / 2 = 1000 ms
        // = 1000000 µs.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        // what the gallery hands back for a picked video (request 18)
        chat.getSupportFragmentManager().findFragmentById(R.id.gl)
                .onActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Message message = nextReceived();
        // A thumbnail-url extra shows that a thumbnail was uploaded along with the clip.
        assertTrue(message.toXML().toString().contains("thumbnail-url"));
        try (Response download = new OkHttpClient().newCall(new Request.Builder().url(message.getBody()).build()).execute()) {
            assertArrayEquals(bytes, download.body().bytes());
        }
    }

    @Test
    public void menusOfReceivedRowsCopyTheTextAndSaveThePicture() throws Exception {
        MessageChatActivity chat = openChat();
        final MessageListAdapter adapter = (MessageListAdapter) content(chat).chatRecyclerView.getAdapter();
        final File picture = new File(chat.getCacheDir(), "peer.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        // the peer's picture, put on the upload service
        String url = ChatCore.upload().uploadFile2(picture, null, null).blockingFirst().url;

        Message text = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
        text.setBody("copy me");
        peer.sendStanza(text);
        // fromPeer builds an image stanza of type 2, with the uploaded URL as both its body and
        // its thumbnail-url.
        Message image = fromPeer(url, "2", "thumbnail-url", url);
        peer.sendStanza(image);

        // menuItem waits for the newest received text row, long-clicks it and returns the menu
        // entry to tap.
        AppTestSupport.tap(menuItem(chat, adapter, MessageType.ReceivedText, "复制"));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AppTestSupport.tap(menuItem(chat, adapter, MessageType.ReceivedPicture, "保存"));
        // The saved file is named by the stanza id's hashCode plus .jpg in downloadDir. The wait
        // also requires the picture's full length, so the file is not compared half-written.
        final File saved = new File(ChatManager.getInstance().getMediaPathHelper().downloadDir, image.getStanzaId().hashCode() + ".jpg");
        AppTestSupport.await("the saved picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.exists() && saved.length() == picture.length();
            }
        });
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void voiceShortVideoStickerAndGiftFromThePeerShowAsTheirRows() throws Exception {
        String giftId = "tulip-" + UUID.randomUUID();
        standIn.addProp("chat gifts", giftId, 39);
        MessageChatActivity chat = openChat();
        final MessageListAdapter adapter = (MessageListAdapter) content(chat).chatRecyclerView.getAdapter();
        File picture = new File(chat.getCacheDir(), "thumbnail.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        // One uploaded PNG gives the URL for every media extra below.
        String url = ChatCore.upload().uploadFile2(picture, null, null).blockingFirst().url;

        // Types 3, 4, 6 and 13, each with its extras, are sent in the order of the four
        // MessageType values awaited below.
        peer.sendStanza(fromPeer(url, "3", "audio-url", url, "audio-length", "4"));
        peer.sendStanza(fromPeer(url, "4", "video-url", url, "thumbnail-url", url));
        peer.sendStanza(fromPeer("smile", "6", "sticker-url", url, "res-id", "smile"));
        peer.sendStanza(fromPeer("gift", "13", "gift-id", giftId));

        for (final MessageType kind : new MessageType[]{MessageType.ReceivedVoice, MessageType.ReceivedShortVideo,
                MessageType.ReceivedSticker, MessageType.ReceivedGift}) {
            // A one-element array lets the anonymous Callable write the position. When several
            // rows match, the last index wins.
            final int[] position = {-1};
            AppTestSupport.await("a " + kind + " row", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (int i = 0; i < adapter.getMessageCount(); i++) {
                        if (adapter.getMessage(i).type == kind) {
                            position[0] = i;
                        }
                    }
                    return position[0] >= 0;
                }
            });
            // A non-null row means the list bound a view for that message at its position.
            assertNotNull(row(content(chat).chatRecyclerView, adapter, position[0]));
        }
    }

    @Test
    public void textThatFailedOfflineIsResentByItsRetryButtonOnceOnline() throws Exception {
        final MessageChatActivity chat = openChat();
        FragmentMessageContentBinding binding = content(chat);
        final MessageListAdapter adapter = (MessageListAdapter) binding.chatRecyclerView.getAdapter();
        ((EditText) binding.userFooter.getFocusView()).setText("first try");
        // The first send only brings up the notice, dismissed at once, so the next tap is a real
        // send.
        AppTestSupport.tap(chat.findViewById(R.id.nw));
        ShadowDialog.getLatestDialog().dismiss();
        final XMPPTCPConnection connection = (XMPPTCPConnection) XMPPManager.shared().getConnection();
        // Disconnecting the app's own connection makes the next send fail.
        connection.disconnect();
        AppTestSupport.tap(chat.findViewById(R.id.nw));
        final View[] retry = new View[1];
        AppTestSupport.await("the retry button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again on each poll, as a row bound earlier may have been
                // replaced. R.id.td being visible marks the retry button as shown.
                View row = row(content(chat).chatRecyclerView, adapter,
                        adapter.indexOfMessage(adapter.getMessage(adapter.getLastPosition())));
                retry[0] = row == null ? null : row.findViewById(R.id.td);
                return retry[0] != null && retry[0].getVisibility() == View.VISIBLE;
            }
        });

        // The same connection object is reconnected and logged in again before retry is tapped.
        connection.connect().login();
        AppTestSupport.tap(retry[0]);

        assertEquals("first try", nextReceived().getBody());
        // The message at the last position must now report SendSuccess.
        assertEquals(SendStatus.SendSuccess, adapter.getMessage(adapter.getLastPosition()).sendStatus);
    }

    @Test
    public void feedbackFromTheOfficialAssistantChatIsAnsweredByTheHelpServiceWhoseChatTheNotificationOpens() throws Exception {
        // This test logs in without openChat and registers no peer, so peer stays null for
        // tearDown.
        Activity home = ChatTestSupport.login();
        SettingActivity.start(home);
        SettingActivity settings = ChatTestSupport.open(SettingActivity.class, awaitStarted(home));
        ChatTestSupport.layOut(settings.binding.recyclerView);
        // the first row: send feedback
        settings.binding.recyclerView.getChildAt(0).performClick();
        // The feedback chat opens with the user's own jid as TARGET_JID.
        Intent started = awaitStarted(settings);
        final String me = SessionManager.getInstance().getUserInfo().jid;
        assertEquals(me, started.getStringExtra("TARGET_JID"));
        MessageChatActivity chat = ChatTestSupport.open(MessageChatActivity.class, started);
        idle();
        View root = chat.findViewById(android.R.id.content);
        ChatTestSupport.layOut(root);
        assertNotNull(ChatTestSupport.findText(root, 0, chat.getString(R.string.j3)));

        ((EditText) chat.findViewById(R.id.nv)).setText("feedback for the team");
        AppTestSupport.tap(chat.findViewById(R.id.nw));
        // This ChatInputFragment is the one in content.input, a different class from the imported
        // chatpage one that content() casts to.
        final MessageListAdapter adapter = (MessageListAdapter) ((com.live.videochat.module.chat.content.input.ChatInputFragment)
                chat.getSupportFragmentManager().findFragmentById(R.id.gl)).binding.chatRecyclerView.getAdapter();
        AppTestSupport.await("the feedback in the chat, sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : adapter.items) {
                    if (item instanceof TranslatedMessage && "feedback for the team".equals(((TranslatedMessage) item).originalText)
                            && ((TranslatedMessage) item).sendStatus == SendStatus.SendSuccess) {
                        return true;
                    }
                }
                return false;
            }
        });

        // the help desk answers a moment later; with no chat open, the answer is notified
        ChatTestSupport.close(chat);
        // The help service's jid is "help." followed by XMPPTestServer's domain.
        final String help = "help." + XMPPTestServer.DOMAIN;
        final NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification[] posted = new Notification[1];
        AppTestSupport.await("the help service's notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Notification notification : shadowOf(manager).getAllNotifications()) {
                    // "(1 in this ticket)" in the content text marks the help service's answer to
                    // the first feedback.
                    if (String.valueOf(shadowOf(notification).getContentText()).contains("(1 in this ticket)")) {
                        posted[0] = notification;
                    }
                }
                return posted[0] != null;
            }
        });
        // Sending the content intent and running the main looper starts the screen it names, and
        // the application's shadow records that start.
        posted[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(help, tapped.getStringExtra("TARGET_JID"));
        MessageChatActivity helpChat = ChatTestSupport.open(MessageChatActivity.class, tapped);
        idle();
        // buyGems runs only now because this test skipped openChat, which buys gems in the other
        // tests.
        ChatTestSupport.buyGems(standIn);
        ((EditText) content(helpChat).userFooter.getFocusView()).setText("more detail");
        AppTestSupport.tap(helpChat.findViewById(R.id.nw));
        // the free messages' notice, as in the peer's chat
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();
        AppTestSupport.tap(helpChat.findViewById(R.id.nw));
        final MessageListAdapter helpAdapter = (MessageListAdapter) content(helpChat).chatRecyclerView.getAdapter();
        AppTestSupport.await("the help service's answer in its chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : helpAdapter.items) {
                    if (item instanceof TranslatedMessage && ((TranslatedMessage) item).type == MessageType.ReceivedText
                            && ((TranslatedMessage) item).originalText.contains("(2 in this ticket)")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Logs in, buys gems, makes a peer on prosody and opens the chat with it as the app does. */
    private MessageChatActivity openChat() throws Exception {
        // The default peer prefix is "p"; the gift test passes "anchor" instead.
        return openChat("p");
    }

    /**
     * Order matters here. The home screen must exist before start can record its intent, and the
     * listener is added before the chat opens so no stanza from the app is missed.
     */
    private MessageChatActivity openChat(String peerPrefix) throws Exception {
        Activity home = ChatTestSupport.login();
        ChatTestSupport.buyGems(standIn);
        peerJid = XMPPTestServer.register(peerPrefix);
        peer = XMPPTestServer.peer(peerJid);
        peer.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                // The filter lets only chat-type messages through, so the cast to Message holds.
                received.add((Message) stanza);
            }
        }, MessageTypeFilter.CHAT);
        MessageChatActivity.start(home, peerJid);
        MessageChatActivity chat = ChatTestSupport.open(MessageChatActivity.class, awaitStarted(home));
        // One idle lets the chat screen's queued work run before the test acts on it.
        idle();
        return chat;
    }

    private static FragmentMessageContentBinding content(MessageChatActivity chat) {
        // Every view the tests reach through this binding lives in the ChatInputFragment found in
        // R.id.gl.
        return ((ChatInputFragment) chat.getSupportFragmentManager().findFragmentById(R.id.gl)).binding;
    }

    private Message nextReceived() throws Exception {
        // Each round sleeps about 20 ms, runs 20 ms of looper time, then waits up to 20 ms on the
        // queue. Under the 20-second deadline that is roughly 330 rounds.
        long end = System.currentTimeMillis() + 20000;
        Message message = null;
        while (message == null && System.currentTimeMillis() < end) {
            idle();
            message = received.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing reached the peer", message);
        return message;
    }

    /** A chat stanza from the peer as the app's sender writes it: body, type, then extras keys and values. */
    private static Message fromPeer(String body, String type, String... extras) throws Exception {
        Message message = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
        // A random stanza id: the picture-saving test names the saved file by its hashCode.
        message.setStanzaId(UUID.randomUUID().toString());
        message.setBody(body);
        StandardExtensionElement.Builder element = StandardExtensionElement.builder("extras", "vshow:message")
                .addElement("type", type);
        // extras must hold keys and values in pairs. For example, ("audio-url", url,
        // "audio-length", "4") adds two elements.
        for (int i = 0; i < extras.length; i += 2) {
            element.addElement(extras[i], extras[i + 1]);
        }
        message.addExtension(element.build());
        return message;
    }

    /** The sticker panel's unlock button of the category priced 50, once the panel shows it. */
    private static TextView unlockButton(MessageChatActivity chat) throws Exception {
        // The tap on R.id.ie brings up the sticker panel, emojisView. As with text, the first tap
        // raises only the notice.
        AppTestSupport.tap(chat.findViewById(R.id.ie));
        // the free messages' notice holds back the panel, as it holds back a text
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.tap(chat.findViewById(R.id.ie));
        final View panel = content(chat).emojisView;
        // R.string.jf formatted with 50 is the price label that the unlock button must read.
        final String cost = chat.getString(R.string.jf, 50);
        AppTestSupport.await("the category's unlock button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ChatTestSupport.layOut(panel);
                return ChatTestSupport.findText(panel, R.id.oy, cost) != null;
            }
        });
        return ChatTestSupport.findText(panel, R.id.oy, cost);
    }

    /** The first list of stickers shown under view. */
    private static RecyclerView stickerList(View view) {
        // isShown() skips lists in hidden pages, so only a shown list of stickers is returned.
        return (RecyclerView) AppTestSupport.findView(view, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0 && v.isShown());
    }

    /** The menu entry text of the newest row of type, opened by a long click on that row. */
    private static View menuItem(MessageChatActivity chat, final MessageListAdapter adapter, final MessageType type,
                                 String text) throws Exception {
        final RecyclerView list = content(chat).chatRecyclerView;
        final View[] target = new View[1];
        AppTestSupport.await("a " + type + " row to long-click", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scanning from the newest message back stops at the first row of the type that
                // has a long-clickable view.
                for (int i = adapter.getMessageCount() - 1; i >= 0 && target[0] == null; i--) {
                    if (adapter.getMessage(i).type == type) {
                        View row = row(list, adapter, adapter.indexOfMessage(adapter.getMessage(i)));
                        target[0] = row == null ? null : AppTestSupport.findView(row, View::isLongClickable);
                    }
                }
                return target[0] != null;
            }
        });
        target[0].performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ChatTestSupport.layOut(menu);
        idle();
        // Returns the parent of the entry's text, the view that the tap goes to.
        return (View) ChatTestSupport.findText(menu, 0, text).getParent();
    }

    private static View row(RecyclerView list, MessageListAdapter adapter, int position) {
        // Laid out, scrolled, then laid out again, so the holder at position is bound by the
        // second pass.
        ChatTestSupport.layOut(list);
        list.scrollToPosition(position);
        ChatTestSupport.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // null when position is -1 or when no holder is bound there.
        return holder == null ? null : holder.itemView;
    }

    private static void press(View view, int action) {
        // The event sits at (10, 10) with times of 0. recycle hands it back to MotionEvent's pool
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
