/*
 * Tests ThreadHandler's message paging, message deletion and filtering by thread type against a
 * database that is opened before each test and closed after it. The two helpers store a thread or
 * a message first and then set its fields, building the rows the handler later reads back.
 */
package co.weldania.core.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadHandlerTest {

    /**
     * The handler is taken from ChatCore when the test instance is constructed, which happens
     * before openDatabase runs.
     */
    private final ThreadHandler handler = ChatCore.threadManager();

    @Before
    public void openDatabase() {
        DaoCore.init(RuntimeEnvironment.getApplication(), "test");
    }

    @After
    public void closeDatabase() {
        DaoCore.daoSession.getDatabase().close();
    }

    private Thread thread(int type) {
        Thread thread = new Thread();
        // The thread is stored before its type is set, so update has a row to write the type into.
        DaoCore.createEntity(thread);
        thread.setType(type);
        thread.update();
        return thread;
    }

    private Message message(Thread thread, long millis) {
        Message message = new Message();
        DaoCore.createEntity(message);
        message.setDate(new DateTime(millis));
        thread.addMessage(message);
        return message;
    }

    @Test
    public void storedMessagesComeBackNewestFirst() {
        Thread thread = thread(ThreadType.Private);
        Message older = message(thread, 1000);
        Message newer = message(thread, 2000);
        // A message in another private thread, newer than both, must not show up in this thread's
        // pages.
        message(thread(ThreadType.Private), 3000);

        // With no anchor message the page starts from the newest; with newer as the anchor only
        // messages older than it come back. The limit of 30 is far above two, so no page is cut
        // short.
        assertEquals(Arrays.asList(newer, older), handler.loadMoreMessagesForThread(null, 30, thread).blockingGet());
        assertEquals(Arrays.asList(older), handler.loadMoreMessagesForThread(newer, 30, thread).blockingGet());
    }

    @Test
    public void deletedMessageIsGoneAndAnnounced() {
        Thread thread = thread(ThreadType.Private);
        Message message = message(thread, 1000);
        // Subscribing before the delete means the removal event is caught as it is emitted.
        TestObserver<ChatEvent> events = ChatCore.events().source().test();

        handler.deleteMessage(thread, message).blockingAwait();

        // The message must be gone from both the database query and the thread's own message list.
        assertEquals(0, handler.loadMoreMessagesForThread(null, 30, thread).blockingGet().size());
        assertEquals(0, thread.getMessages().size());
        events.assertValueCount(1);
        assertEquals(EventType.MessageRemoved, events.values().get(0).type);
        assertSame(message, events.values().get(0).message);
    }

    @Test
    public void threadsAreFilteredByType() {
        Thread privateThread = thread(ThreadType.Private);
        // A HelpService thread sits beside the private one; assertEquals on the list demands
        // exactly the private thread and nothing else.
        thread(ThreadType.HelpService);

        List<Thread> threads = handler.getThreads(ThreadType.Private);

        assertEquals(Arrays.asList(privateThread), threads);
    }
}
