/*
 * Runs the app's XMPP layer against a live server over three paths: a message stored while its
 * recipient is offline and delivered at login, chat states sent and received in both directions,
 * and recovery after the socket is closed under the connection. The app signs in through
 * XMPPTestServer.login, other users are plain Smack connections from peer, and await runs the main
 * looper while polling because outcomes arrive there. tearDown logs the app out after each test.
 */
package co.weldania.xmpp;

import static co.weldania.xmpp.XMPPTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.handlers.TypingIndicatorHandler;
import co.weldania.core.NetworkManager;
import co.weldania.xmpp.handlers.XMPPNetworkAdapter;

import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's XMPP side against the prosody that .ci/run starts (stubs/prosody/start-prosody.sh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMPPManagerTest {

    @Before
    public void setUp() {
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        XMPPManager.shared().logout();
    }

    @Test
    public void textMessageSentToAnOfflineUserIsStoredWithItsExtrasWhenItLogsIn() throws Exception {
        final String alice = XMPPTestServer.register("u");
        final String bob = XMPPTestServer.register("u");

        XMPPTestServer.login(alice);
        User bobUser = ChatCore.getCore().loadUserFromJid(bob);
        // The thread is created with the recipient as its only member; sent waits for the sending
        // to end and returns what it emitted, and the first emission carries the message.
        Thread thread = ChatCore.threadManager().createThread(null, Collections.singletonList(bobUser)).blockingGet();
        Message sent = XMPPTestServer.sent(ChatCore.threadManager().sendMessageWithText("hello bob", thread, null)).get(0).message;
        assertEquals(Integer.valueOf(2), sent.getStatus());
        // The sender logs out before the recipient logs in, so the recipient can only get the
        // message from the server's offline store.
        XMPPManager.shared().logout();

        // Taken before the recipient's login; the last assertion compares the message date against
        // it.
        long bobLogin = System.currentTimeMillis();
        XMPPTestServer.login(bob);
        await("alice's message in bob's database", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The private thread is looked up by the other user's jid; await polls until it
                // exists and holds a message.
                Thread fromAlice = DaoHelper.getThread(alice);
                return fromAlice != null && !fromAlice.getMessages().isEmpty();
            }
        });
        Message received = DaoHelper.getThread(alice).getMessages().get(0);
        // The entity ID survives the trip, so both sides name the message alike; text and type
        // travel as keyed values, type both as the number field and as the string value.
        assertEquals(sent.getEntityID(), received.getEntityID());
        assertEquals("hello bob", received.valueForKey("text"));
        assertEquals(Integer.valueOf(0), received.getType());
        assertEquals("0", received.valueForKey("type"));
        assertEquals(alice, received.getSender().getEntityID());
        // dated by the offline store's delay stamp, not by its delivery
        assertTrue(received.getDate().getMillis() < bobLogin);
    }

    @Test
    public void typingStatesTravelBetweenTheAppAndTheOtherUser() throws Exception {
        String alice = XMPPTestServer.register("u");
        String bob = XMPPTestServer.register("u");
        // The recipient connects as a peer before the app signs in, so the chat state has a live
        // connection to reach.
        XMPPTCPConnection bobConnection = XMPPTestServer.peer(bob);
        XMPPTestServer.login(alice);
        Thread thread = ChatCore.threadManager()
                .createThread(null, Collections.singletonList(ChatCore.getCore().loadUserFromJid(bob))).blockingGet();

        // The collector exists before the state is sent so the stanza is not missed, and it keeps
        // only stanzas carrying a chat-state extension.
        StanzaCollector states = bobConnection.createStanzaCollector(new StanzaExtensionFilter(ChatStateManager.NAMESPACE));
        // The cast relies on setUpApp having installed an XMPPNetworkAdapter as the shared
        // adapter.
        final TestObserver<Void> sent = ((XMPPNetworkAdapter) NetworkManager.shared().adapter).typing
                .setChatState(TypingIndicatorHandler.State.composing, thread).test();
        await("the chat state to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.isTerminated();
            }
        });
        // The wait only ends on termination, so this check requires completion rather than an
        // error.
        sent.assertComplete();
        // nextResultOrThrow waits for the next collected stanza and throws if none comes in time.
        ChatStateExtension state = (ChatStateExtension) states.nextResultOrThrow().getExtension(ChatStateManager.NAMESPACE);
        assertEquals(ChatState.composing, state.getChatState());

        // Subscribed before the peer sends, keeping only typing-state events.
        TestObserver<ChatEvent> typing = ChatCore.events().source().filter(ChatEvent.filterType(EventType.TypingStateChanged)).test();
        // The peer sends a bare chat message to the app user's bare jid holding only the composing
        // state.
        org.jivesoftware.smack.packet.Message composing = new org.jivesoftware.smack.packet.Message(JidCreate.entityBareFrom(alice));
        composing.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        composing.addExtension(new ChatStateExtension(ChatState.composing));
        bobConnection.sendStanza(composing);
        typing.awaitCount(1);
        ChatEvent event = typing.values().get(0);
        // The event's thread is the private thread keyed by the peer's jid.
        assertEquals(bob, event.thread.getEntityID());
        // a private thread names nobody, but "" tells that someone types
        assertEquals("", event.text);

        org.jivesoftware.smack.packet.Message paused = new org.jivesoftware.smack.packet.Message(JidCreate.entityBareFrom(alice));
        paused.setType(org.jivesoftware.smack.packet.Message.Type.chat);
        paused.addExtension(new ChatStateExtension(ChatState.paused));
        bobConnection.sendStanza(paused);
        typing.awaitCount(2);
        // A paused state yields a second event whose text is null, unlike the empty string that
        // composing gave.
        assertNull(typing.values().get(1).text);
        bobConnection.disconnect();
    }

    @Test
    public void droppedConnectionIsReestablishedByTheReconnectionManager() throws Exception {
        String alice = XMPPTestServer.register("u");
        XMPPTestServer.login(alice);
        final XMPPTCPConnection connection = (XMPPTCPConnection) XMPPManager.shared().getConnection();
        // Subscribed before the drop, keeping only Disconnected and Authenticated events.
        TestObserver<ChatEvent> events = ChatCore.events().source()
                .filter(ChatEvent.filterType(EventType.Disconnected, EventType.Authenticated)).test();

        // Closing the private socket by reflection breaks the stream without a logout, as a
        // network drop would; Smack's ReconnectionManager reconnects after a connection closed on
        // error, not after a plain disconnect.
        Field socket = XMPPTCPConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((Socket) socket.get(connection)).close();

        await("the connection to be authenticated again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: authenticated alone could hold before the events arrive,
                // and exactly two events means one drop followed by one sign-in.
                return connection.isAuthenticated() && events.values().size() == 2;
            }
        });
        List<ChatEvent> seen = events.values();
        assertEquals(EventType.Disconnected, seen.get(0).type);
        assertEquals(EventType.Authenticated, seen.get(1).type);
        // The signed-in user is still in the database after the reconnect.
        assertNotNull(DaoHelper.getUser(alice));
    }
}
