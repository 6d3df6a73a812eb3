/*
 * Tracks, for each thread entity id, which users are composing, keyed by user entity id with the
 * user's name as value, and turns that into the text of a TypingStateChanged event. handleMessage
 * reads the chat-state extension of a stanza, finds the thread by the sender's bare JID, updates
 * the record and posts the event. The stanza must carry that extension, since its state is read
 * without a null check.
 */
package co.weldania.xmpp;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

/**
 * The manager for XMPP chat state messages.
 */
public class XMPPTypingIndicatorManager {

    private HashMap<String, HashMap<String, String>> typing = new HashMap<>();

    public void handleMessage(Message xmppMessage, User user) {
        ChatStateExtension csExtension = (ChatStateExtension)xmppMessage.getExtension("http://jabber.org/protocol/chatstates");

        ChatState state = csExtension.getChatState();

        DaoHelper.startSession();
        Thread thread = DaoHelper.getThread(xmppMessage.getFrom().asBareJid().toString());

        // Make sure we don't add the current user
        if(user != null && !user.equals(ChatCore.currentUser()) && thread != null) {
            // Only the composing state adds the user; any other chat state, such as paused or
            // active, removes them.
            setTyping(thread, user, state.equals(ChatState.composing));
        }

        // The event is posted even when the user was not recorded; without a thread it has no
        // text.
        ChatEvent uiEvent = new ChatEvent(EventType.TypingStateChanged);
        uiEvent.text = thread == null ? null : notificationForThread(thread);
        uiEvent.thread = thread;
        ChatCore.events().source().onNext(uiEvent);

    }

    private void setTyping (Thread thread, User user, boolean typing) {

          // A thread's inner map is created on first use and kept even after it becomes empty.
          HashMap<String, String> hash = this.typing.get(thread.getEntityID());
        if (hash == null) {
            hash = new HashMap<>();
            this.typing.put(thread.getEntityID(), hash);
        }

        if(typing) {
            hash.put(user.getEntityID(), user.getName());
        }
        else {
            hash.remove(user.getEntityID());
        }
    }

    private String notificationForThread (Thread thread) {
          Map hash = this.typing.get(thread.getEntityID());
        String out = null;
        // Null when nobody in the thread is recorded as typing.
        if (hash != null && hash.keySet().size() != 0) {
            // a private thread lists no names
            if (thread.typeIs(ThreadType.Private)) {
                out = "";
            } else {
                out = "";
                // Names are joined in the map's iteration order, not the order in which typing
                // began. For names x and y the loop builds "x, y, " and the trim below leaves "x,
                // y".
                Iterator<String> it = hash.keySet().iterator();
                while (it.hasNext()) {
                    String entityID = it.next();
                    out += hash.get(entityID) + ", ";
                }
                if (out.length() >= 2) {
                    out = out.substring(0, out.length() - 2);
                }
            }
        }
        return out;
    }
}
