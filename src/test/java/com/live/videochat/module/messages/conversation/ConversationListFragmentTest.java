/*
 * Exercises the ConversationListFragment found inside HomeActivity's MessagesFragment. After
 * ChatTestSupport's login, a peer registered on the XMPP test server sends two chat messages to
 * the user. The test follows them through the thread row's unread count, the single stored Thread
 * row, the MessageChatActivity a tap opens and the long-press popup that deletes the thread. The
 * helpers find the list fragment, a thread's adapter position and a row's view binding.
 */
package com.live.videochat.module.messages.conversation;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.chat.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import co.weldania.core.dao.DaoCore;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.AppTestSupport;
import com.live.videochat.databinding.ActivityHomeBinding;
import com.live.videochat.databinding.ConversationItemBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.chat.content.adapter.MessageListAdapter;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.chatpage.ChatInputFragment;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.messages.MessagesFragment;
import com.live.videochat.module.messages.adapter.delegate.ThreadListAdapter;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversations list on the home screen's messages tab, after the splash screen's visitor
 * login, with a peer on prosody writing to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /**
     * Set once the peer is registered; tearDown disconnects it only when it is non-null.
     */
    private XMPPTCPConnection peer;

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.setUp();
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
    public void receivedMessagesListTheThreadWithItsUnreadCountWhichATapOpensAndDeleteRemoves() throws Exception {
        HomeActivity home = ChatTestSupport.login();
        ((ActivityHomeBinding) home.binding).viewPager.setCurrentItem(2, false);
        idle();
        final String peerJid = XMPPTestServer.register("c");
        peer = XMPPTestServer.peer(peerJid);
        // The fragment's root view is the RecyclerView itself.
        final RecyclerView list = (RecyclerView) conversations(home).getView();
        final ThreadListAdapter adapter = (ThreadListAdapter) list.getAdapter();
        // back to back: the parser takes them on concurrently, and one sender still has one thread
        for (String body : new String[]{"first", "second"}) {
            // Addressed to the logged-in user's own jid as a chat message.
            Message message = new Message(JidCreate.from(SessionManager.getInstance().getUserInfo().jid), Message.Type.chat);
            message.setBody(body);
            peer.sendStanza(message);
        }
        // Waits until the peer's row exists and counts both messages as unread.
        await("the thread with 2 unread", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int index = indexOf(adapter, peerJid);
                return index != -1 && ((ChatSession) adapter.items.get(index)).unreadCount == 2;
            }
        });
        // Exactly one Thread row may exist for the peer, even though both messages were parsed
        // concurrently.
        assertEquals(1, DaoCore.daoSession.getThreadDao().queryBuilder()
                .where(co.weldania.core.dao.ThreadDao.Properties.EntityID.eq(peerJid)).count());
        // A measure and a layout at 1080x1920 create the row views, without which binding() would
        // find no view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ConversationItemBinding row = binding(list, indexOf(adapter, peerJid));
        // The row shows the unread count as the text "2".
        assertEquals("2", row.unreadView.getText().toString());

        AppTestSupport.tap(row.rootLayout);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the peer, passed as the TARGET_JID extra.
        assertEquals(peerJid, chat.getStringExtra("TARGET_JID"));
        // The chat activity is built from that intent; its list is in the ChatInputFragment in
        // container R.id.gl.
        final MessageListAdapter messages = (MessageListAdapter) ((ChatInputFragment) ChatTestSupport.open(MessageChatActivity.class, chat)
                .getSupportFragmentManager().findFragmentById(R.id.gl)).binding.chatRecyclerView.getAdapter();
        // Only BaseMessage items of type ReceivedText are counted, so other adapter rows are
        // ignored.
        await("both messages in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int received = 0;
                for (Object item : messages.items) {
                    received += item instanceof BaseMessage && ((BaseMessage) item).type == MessageType.ReceivedText ? 1 : 0;
                }
                return received == 2;
            }
        });

        // A long press shows a popup, and tapping its content view deletes the thread.
        row.rootLayout.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.tap(popup.getContentView());
        await("the row's removal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return indexOf(adapter, peerJid) == -1;
            }
        });
        // unique() returns null once the peer's Thread row has been removed from the database.
        assertNull(DaoCore.daoSession.getThreadDao().queryBuilder()
                .where(co.weldania.core.dao.ThreadDao.Properties.EntityID.eq(peerJid)).unique());
    }

    /**
     * Searches the home screen's fragments for MessagesFragment, then its child fragments for the
     * list, and throws an AssertionError when none is found.
     */
    private static Fragment conversations(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessagesFragment) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof ConversationListFragment) {
                        return page;
                    }
                }
            }
        }
        throw new AssertionError("no conversations list on the home screen");
    }

    /**
     * A linear scan that skips rows which are not ChatSession objects and returns -1 when no
     * thread matches.
     */
    private static int indexOf(ThreadListAdapter adapter, String threadId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Object row = adapter.items.get(i);
            if (row instanceof ChatSession && threadId.equals(((ChatSession) row).threadId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requires a laid-out row at the position, since otherwise findViewHolderForAdapterPosition
     * returns null and the cast fails.
     */
    @SuppressWarnings("unchecked")
    private static ConversationItemBinding binding(RecyclerView list, int position) {
        return ((BindingViewHolder<ConversationItemBinding>) list.findViewHolderForAdapterPosition(position)).binding;
    }
}
