package com.live.videochat.module.chat;

import static com.live.videochat.module.chat.ChatTestSupport.awaitStarted;
import static com.live.videochat.module.chat.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.databinding.FragmentMessageContentBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.content.adapter.MessageListAdapter;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.chatpage.ChatInputFragment;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat screen as the app opens it: App from the manifest, the splash screen's visitor login,
 * then MessageChatActivity.start with a peer on prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    private ApiStandIn standIn;
    private XMPPTCPConnection peer;
    private String peerJid;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        standIn = ChatTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        if (peer != null) {
            peer.disconnect();
        }
        ChatTestSupport.tearDown();
    }

    @Test
    public void textTypedInTheInputReachesThePeer() throws Exception {
        MessageChatActivity chat = openChat();
        FragmentMessageContentBinding binding = content(chat);

        ((EditText) binding.userFooter.getFocusView()).setText("hello peer");
        chat.findViewById(R.id.nw).performClick();
        // the one-time notice that the free messages are used up holds back the first send
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();
        chat.findViewById(R.id.nw).performClick();

        assertEquals("hello peer", nextReceived());
    }

    @Test
    public void messageFromThePeerShowsInTheOpenChat() throws Exception {
        MessageChatActivity chat = openChat();
        final MessageListAdapter adapter = (MessageListAdapter) content(chat).chatRecyclerView.getAdapter();

        Message message = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
        message.setBody("hello from the peer");
        peer.sendStanza(message);

        ChatTestSupport.await("the message in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Object item : adapter.items) {
                    if (item instanceof TranslatedMessage && ((TranslatedMessage) item).type == MessageType.ReceivedText
                            && "hello from the peer".equals(((TranslatedMessage) item).originalText)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Logs in, buys gems, makes a peer on prosody and opens the chat with it as the app does. */
    private MessageChatActivity openChat() throws Exception {
        Activity home = ChatTestSupport.login();
        ChatTestSupport.buyGems(standIn);
        peerJid = XMPPTestServer.register("p");
        peer = XMPPTestServer.peer(peerJid);
        peer.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                received.add(((Message) stanza).getBody());
            }
        }, MessageTypeFilter.CHAT);
        MessageChatActivity.start(home, peerJid);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, awaitStarted(home)).setup().get();
        idle();
        return chat;
    }

    private static FragmentMessageContentBinding content(MessageChatActivity chat) {
        return ((ChatInputFragment) chat.getSupportFragmentManager().findFragmentById(R.id.gl)).binding;
    }

    private String nextReceived() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        String body = null;
        while (body == null && System.currentTimeMillis() < end) {
            idle();
            body = received.poll(20, TimeUnit.MILLISECONDS);
        }
        return body;
    }
}
