/*
 * Carries one event on the chat event bus. The type field says which other public fields are set.
 * Static factories build the message and thread events. filterType and filterThreadType return
 * RxJava predicates that subscribers use to keep only the events they want.
 */
package co.weldania.core.events;

import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.types.RankingInfo;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.TextSpan;
import co.weldania.core.types.WebIQResult;

import io.reactivex.functions.Predicate;

import java.util.Arrays;

/**
 * One event on the chat event bus; which fields are set depends on the type.
 */
public class ChatEvent {

    public EventType type;
    public Thread thread;
    public Message message;
    public User user;
    public WebIQResult webIQResult;
    /** Typing indicator text (TypingStateChanged). */
    public String text;
    public RankingInfo rankingInfo;
    public TextSpan reportStatus;
    /** The anchor whose status changed (AnchorStatusNotify). */
    public RosterEntry2 data;

    /**
     * Only the type is set; every other field stays null.
     */
    public ChatEvent(EventType type) {
        this.type = type;
    }

    /**
     * Used for message and thread events; the factories below pass a null user.
     */
    public ChatEvent(EventType type, Thread thread, Message message, User user) {
        this.type = type;
        this.thread = thread;
        this.message = message;
        this.user = user;
    }

    /**
     * Sets the web IQ result and the user; thread and message stay null.
     */
    public ChatEvent(EventType type, WebIQResult webIQResult, User user) {
        this.type = type;
        this.webIQResult = webIQResult;
        this.user = user;
    }

    /**
     * Sets the thread and message, with no user.
     */
    public static ChatEvent messageAdded(Thread thread, Message message) {
        return new ChatEvent(EventType.MessageAdded, thread, message, null);
    }

    public static ChatEvent messageRemoved(Thread thread, Message message) {
        return new ChatEvent(EventType.MessageRemoved, thread, message, null);
    }

    /**
     * Named for any thread, but always tags the event PrivateThreadAdded.
     */
    public static ChatEvent threadAdded(Thread thread) {
        return new ChatEvent(EventType.PrivateThreadAdded, thread, null, null);
    }

    public static ChatEvent threadUpdated(Thread thread) {
        return new ChatEvent(EventType.ThreadDetailsUpdated, thread, null, null);
    }

    /**
     * Passes events of the given types.
     */
    public static Predicate<ChatEvent> filterType(final EventType... types) {
        // The varargs array is captured as passed.
        return new Predicate<ChatEvent>() {
            @Override
            public boolean test(ChatEvent event) {
                // Wraps the array in a list and scans it on every event. With no types given, no
                // event passes.
                return Arrays.asList(types).contains(event.type);
            }
        };
    }

    /**
     * Passes events whose thread has a type flag of the ThreadType mask.
     */
    public static Predicate<ChatEvent> filterThreadType(final int typeMask) {
        return new Predicate<ChatEvent>() {
            @Override
            public boolean test(ChatEvent event) {
                // Events that carry no thread are rejected before typeIs is called, so it is never
                // called on null.
                return event.thread != null && event.thread.typeIs(typeMask);
            }
        };
    }
}
