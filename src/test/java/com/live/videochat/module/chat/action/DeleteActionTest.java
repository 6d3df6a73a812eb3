/*
 * Registers two users on the XMPP test server, logs the first one in, opens a thread with the
 * second, and sends two text messages into it. The test then finds the message whose original text
 * is "delete me" and runs DeleteAction on it. The listener added in setUp records each item the
 * chat event hub reports as removed, so the test can check that only the deleted message was
 * announced. Reloading the thread afterwards must yield just "keep".
 */
package com.live.videochat.module.chat.action;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.Thread;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.session.ChatListener;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.ThreadMessageLoader;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.messages.manager.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message menu's delete, on messages sent through prosody.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteActionTest {

    /**
     * Filled only by onItemRemoved below; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<BaseMessage> removed = new ArrayList<>();
    /**
     * Adds and updates are ignored on purpose, since the assertions only concern removals.
     */
    private final ChatListener screen = new ChatListener() {
        @Override
        public void onItemAdded(Thread thread, BaseMessage item) {
        }

        @Override
        public void onItemUpdated(BaseMessage item) {
        }

        @Override
        public void onItemRemoved(BaseMessage item) {
            removed.add(item);
        }
    };

    @Before
    public void setUp() {
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
        // The listener must be on the hub before the delete runs, otherwise the removal event is
        // missed and the first assertion sees an empty list.
        ChatManager.getInstance().getEventHub().addListener(screen);
    }

    @After
    public void tearDown() throws Exception {
        // Detached before the queued events are drained, so events left over from this test do not
        // reach this test's list.
        ChatManager.getInstance().getEventHub().removeListener(screen);
        // logs out and runs the events still queued on the main looper
        ChatTestSupport.tearDown();
    }

    @Test
    public void deletedMessageLeavesTheThreadsList() throws Exception {
        String me = XMPPTestServer.register("u");
        String peer = XMPPTestServer.register("u");
        XMPPTestServer.login(me);
        Thread thread = ChatCore.threadManager()
                .createThread(null, Collections.singletonList(ChatCore.getCore().loadUserFromJid(peer))).blockingGet();
        XMPPTestServer.sent(ChatCore.threadManager().sendMessageWithText("keep", thread, null));
        XMPPTestServer.sent(ChatCore.threadManager().sendMessageWithText("delete me", thread, null));
        ChatSession session = ThreadUtils.populateThreadItem(thread, new ChatSession());
        BaseMessage doomed = null;
        // Keeps the last match; if no message carried that text, doomed stays null and execute
        // receives null.
        for (BaseMessage item : new ThreadMessageLoader().loadMessages(null, thread).blockingFirst()) {
            if ("delete me".equals(((TranslatedMessage) item).originalText)) {
                doomed = item;
            }
        }

        new DeleteAction("delete").execute(session, doomed);

        // Comparing against a one-element list checks both that the event fired once and that it
        // carried the very item passed to execute.
        assertEquals(Collections.singletonList(doomed), removed);
        // A fresh load, rather than the earlier list, shows the message is gone from what the
        // loader returns and not merely from the screen.
        List<BaseMessage> after = new ThreadMessageLoader().loadMessages(null, thread).blockingFirst();
        assertEquals(1, after.size());
        assertEquals("keep", ((TranslatedMessage) after.get(0)).originalText);
    }
}
