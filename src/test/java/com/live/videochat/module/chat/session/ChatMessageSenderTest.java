/*
 * Checks one text message end to end: two users are registered on the test XMPP server, one is
 * logged in through the app and the other is a raw Smack connection. The app user sends through
 * ChatMessageSender, and the test checks three things: the item handed back, the Message row
 * stored for it and the stanza the peer receives. The peer's collector is created before the app
 * user logs in and sends, so the message cannot arrive before anything is listening.
 */
package com.live.videochat.module.chat.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;

import java.util.List;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat's sender against prosody, with the other user as a plain Smack connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageSenderTest {

    @Before
    public void setUp() {
        // Points the test server helper at the Robolectric application before any register or
        // login call uses it.
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // logs out and runs the events still queued on the main looper
        ChatTestSupport.tearDown();
    }

    @Test
    public void sentTextIsStoredDeliveredAndMarkedSent() throws Exception {
        String me = XMPPTestServer.register("u");
        String peer = XMPPTestServer.register("u");
        XMPPTCPConnection peerConnection = XMPPTestServer.peer(peer);
        // Collects only message stanzas that carry a body, so other traffic reaching the peer is
        // not mistaken for the chat message.
        StanzaCollector received = peerConnection.createStanzaCollector(MessageWithBodiesFilter.INSTANCE);
        XMPPTestServer.login(me);
        // sendText needs the Thread entity for the peer, and blockingGet waits until it has been
        // found or created.
        Thread thread = ChatMessageSender.findOrCreateThread(peer).blockingGet();

        // XMPPTestServer.sent turns the sender's result into the list of chat items it produced;
        // the first item is the text just sent.
        List<BaseMessage> items = XMPPTestServer.sent(new ChatMessageSender().sendText(thread, "hello peer"));

        BaseMessage item = items.get(0);
        // The returned item still reads Sending, while the stored row below already reads as sent,
        // so the item shows the state at the moment it was handed back.
        assertEquals(SendStatus.Sending, item.sendStatus);
        Message stored = DaoHelper.getEntity(Message.class, item.messageId);
        assertEquals("hello peer", stored.valueForKey("text"));
        // The stored status value 2 is what ChatItemMapper turns into SendSuccess, as the next
        // assertion shows.
        assertEquals(Integer.valueOf(2), stored.getStatus());
        assertEquals(SendStatus.SendSuccess, ChatItemMapper.createItem(stored).sendStatus);
        org.jivesoftware.smack.packet.Message delivered = received.nextResultOrThrow();
        assertEquals("hello peer", delivered.getBody());
        // The stanza id on the wire equals the item's messageId, which ties the local row to the
        // delivered message.
        assertEquals(item.messageId, delivered.getStanzaId());
        // Only the peer connection is closed here; the app user's logout is left to tearDown.
        peerConnection.disconnect();
    }
}
