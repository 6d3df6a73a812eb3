/*
 * Robolectric test of the receive path from end to end. A second registered account sends a chat
 * message over its own Smack connection, the app stores it, and then ThreadMessageLoader and
 * ThreadLoader both read that stored thread back. setUp prepares the app for XMPPTestServer before
 * each test. The test polls the database before loading anything, because the incoming stanza is
 * stored asynchronously after sendStanza returns.
 */
package com.live.videochat.module.messages.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Thread;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.session.ThreadMessageLoader;
import com.live.videochat.module.messages.conversation.model.ChatSession;

import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The conversation list's loader and the chat's message loader, with a message that another user
 * sends through prosody.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadLoaderTest {

    @Before
    public void setUp() {
        // Runs before every test, so the application is set up for the test server before any
        // register or login call below.
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // logs out and runs the events still queued on the main looper
        ChatTestSupport.tearDown();
    }

    @Test
    public void receivedMessageIsInItsThreadsListAndCountsAsUnread() throws Exception {
        // me and peer are the jids that register returns; peer later serves as the key for
        // DaoHelper.getThread and for matching ChatSession.threadId.
        String me = XMPPTestServer.register("u");
        final String peer = XMPPTestServer.register("u");
        // Only me logs in through the app. The peer uses a plain Smack connection, so the message
        // reaches the app as an incoming stanza.
        XMPPTestServer.login(me);
        XMPPTCPConnection peerConnection = XMPPTestServer.peer(peer);

        Message stanza = new Message(JidCreate.entityBareFrom(me), Message.Type.chat);
        stanza.setBody("hello from the peer");
        peerConnection.sendStanza(stanza);
        // Waits until a thread keyed by the peer exists and holds at least one message. Loading
        // before that could find no thread or an empty list.
        XMPPTestServer.await("the peer's message in the database", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Thread thread = DaoHelper.getThread(peer);
                return thread != null && !thread.getMessages().isEmpty();
            }
        });
        // The connection is closed only after the message is stored.
        peerConnection.disconnect();

        Thread thread = DaoHelper.getThread(peer);
        // loadMessages is called with null as its first argument, and blockingFirst takes the
        // first list it emits, synchronously.
        List<BaseMessage> items = new ThreadMessageLoader().loadMessages(null, thread).blockingFirst();
        assertEquals(1, items.size());
        assertEquals(MessageType.ReceivedText, items.get(0).type);
        // The received item is a TranslatedMessage whose originalText keeps the body exactly as it
        // was sent.
        assertEquals("hello from the peer", ((TranslatedMessage) items.get(0)).originalText);
        ChatSession conversation = null;
        // If no loaded session has the peer's jid as threadId, conversation stays null and the
        // assertion below throws NullPointerException instead of failing cleanly.
        for (ChatSession session : new ThreadLoader().loadThreads().blockingFirst()) {
            if (peer.equals(session.threadId)) {
                conversation = session;
            }
        }
        // The single received message still counts as unread after ThreadMessageLoader has loaded
        // it.
        assertEquals(1, conversation.unreadCount);
    }
}
