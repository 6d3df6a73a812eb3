/*
 * Parses a notify extension that carries a friend-request item and records the result in the local
 * chat store and event stream. parse reads ask, jid and response from the item. A response of
 * accept looks up the local user, publishes ContactAccept and adds a type 8 message to that
 * contact's thread. An item with a jid but no response counts an incoming request on the current
 * user; once loadUserFromJid delivers the sender, it publishes FriendsRequest and adds a type 7
 * message. Both paths create the thread through the thread manager when none exists, and otherwise
 * add the message to the thread that was found.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.joda.time.DateTime;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xmlpull.v1.XmlPullParser;

public class FriendsMessage extends ExtensionElementProvider<FriendsMessageElement> {

    @Override
    public FriendsMessageElement parse(XmlPullParser parser, int initialDepth) throws Exception {

        // The result stays null for any element not named notify, and in that case the parser is
        // not moved.
        FriendsMessageElement fme = null;

        String tag = parser.getName();
        if (TextUtils.equals(tag, "notify")) {
            fme = new FriendsMessageElement();
            boolean done = false;
            do {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (TextUtils.equals(name, "item")) {
                            fme.setAsk(parser.getAttributeValue(null, "ask"));
                            fme.setJid(parser.getAttributeValue(null, "jid"));
                            fme.setResponse(parser.getAttributeValue(null, "response"));
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        break;
                }

                parser.next();
                if (parser.getDepth() == initialDepth) break;

            } while (!done);

            new StringBuilder("dbg fme:").append(fme.toXML());
            // 回应接受好友邀请
            if (fme.getResponse() != null) {
                // bareFrom strips any resource so that lookups key on the bare address; for
                // example, a@b/phone becomes a@b. A malformed jid makes bareFrom throw
                // XmppStringprepException out of parse.
                String jid = JidCreate.bareFrom(fme.getJid()).toString();
                if (TextUtils.equals(fme.getResponse(), "accept")) {
                    User user = getUserFromJid(jid);
                    // ContactAccept is published even when no local user matches, with a null
                    // user. The thread and message are created only when the user exists.
                    ChatCore.events().source().onNext(new ChatEvent(EventType.ContactAccept, null, null, user));
                    if (user != null) {
                        responseFriends(jid, user, 8);
                    }
                } else if (TextUtils.equals(fme.getResponse(), "reject")) {

                }
            } else if (fme.getJid() != null) {
                // The added count rises by one and is saved before the sender is resolved, so it
                // goes up even if loading the sender later fails.
                User user = ChatCore.currentUser();
                user.setAddedCount(user.getAddedCount() + 1);
                user.update();
                String jid = JidCreate.bareFrom(fme.getJid()).toString();
                DaoHelper.startSession();
                // The thread is looked up now, before the asynchronous user load, and passed
                // along. A null thread means one is created once the sender arrives.
                Thread thread = DaoHelper.getThread(jid);
                // Anything thrown while starting the load is caught and printed, so parse still
                // returns the element.
                try {
                    addFriendsRequest(fme.getJid(), thread);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }

        return fme;
    }

    /**
     * Registers a new message entity through DaoCore.createEntity and then sets its fields. It
     * gets the sender, status 2, delivered 0, the current time, a random UUID entity ID and the
     * given type. Callers attach the message to a thread afterwards.
     */
    private Message newFriendsMessage(User sender, int type) {
        Message message = new Message();
        DaoCore.createEntity(message);
        message.setSender(sender);
        message.setStatus(2);
        message.setDelivered(0);
        message.setDate(new DateTime(System.currentTimeMillis()));
        message.setEntityID(UUID.randomUUID().toString());
        message.setType(type);
        return message;
    }

    private User getUserFromJid(String jid) {
        DaoHelper.startSession();
        User user = DaoHelper.getUser(jid);
        return user;
    }

    /**
     * With no thread, creation runs asynchronously, and the message plus the messageAdded and
     * threadAdded events follow in doOnSuccess. With an existing thread, the message is added at
     * once and threadUpdated is sent instead of threadAdded.
     */
    private void responseFriends(String jid, User user, int type) {
        Thread thread;
        DaoHelper.startSession();
        thread = DaoHelper.getThread(jid);
        if (user != null) {
            List<User> users = new ArrayList<>();
            users.add(user);
            if (thread == null) {

                // Subscribing is what starts the thread creation. Failures reach only empty
                // handlers, so no message or event is produced.
                ChatCore.threadManager().createThread(user.getEntityID(), users)
                        .doOnSuccess(new Consumer<Thread>() {
                            @Override
                            public void accept(co.weldania.core.dao.Thread thread) throws Exception {
                                if (thread != null) {
                                    Message message = newFriendsMessage(user, type);
                                    thread.addMessage(message);
                                    ChatEvent messageEvent = ChatEvent.messageAdded(message.getThread(), message);
                                    ChatCore.events().source().onNext(messageEvent);
                                    ChatEvent threadAdded = ChatEvent.threadAdded(thread);
                                    ChatCore.events().source().onNext(threadAdded);
                                }
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        })
                        .subscribe(t -> {}, e -> {});


            } else {
                Message message = newFriendsMessage(user, type);
                thread.addMessage(message);
                ChatEvent chatEvent = ChatEvent.messageAdded(message.getThread(), message);
                ChatCore.events().source().onNext(chatEvent);
                ChatCore.events().source().onNext(ChatEvent.threadUpdated(thread));
            }
        }
    }

    /**
     * Resolves the sender asynchronously. A failed load or a null user ends the flow with no
     * event. Otherwise FriendsRequest is published, and a type 7 message goes either into the
     * thread found at parse time or into one created for the sender. This mirrors responseFriends.
     */
    private void addFriendsRequest(String from, final Thread thread) throws XmppStringprepException {
        XMPPManager.shared().userManager.loadUserFromJid(JidCreate.bareFrom(from)).subscribe(new BiConsumer<User, Throwable>() {
            @Override
            public void accept(User user, Throwable throwable) throws Exception {
                if (throwable != null || user == null) {
                    return;
                }
                List<User> users = new ArrayList<>();
                users.add(user);
                ChatCore.events().source().onNext(new ChatEvent(EventType.FriendsRequest, null, null, user));
                if (thread == null) {
                    ChatCore.threadManager().createThread(user.getEntityID(), users)
                            .doOnSuccess(new Consumer<Thread>() {
                                @Override
                                public void accept(co.weldania.core.dao.Thread thread) throws Exception {
                                    if (thread != null) {
                                        Message message = newFriendsMessage(user, 7);
                                        thread.addMessage(message);
                                        ChatEvent messageEvent = ChatEvent.messageAdded(message.getThread(), message);
                                        ChatCore.events().source().onNext(messageEvent);
                                        ChatEvent threadAdded = ChatEvent.threadAdded(thread);
                                        ChatCore.events().source().onNext(threadAdded);
                                    }
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            })
                            .subscribe(t -> {}, e -> {});
                } else {
                    Message message = newFriendsMessage(user, 7);
                    thread.addMessage(message);
                    ChatEvent chatEvent = ChatEvent.messageAdded(message.getThread(), message);
                    ChatCore.events().source().onNext(chatEvent);
                    ChatCore.events().source().onNext(ChatEvent.threadUpdated(thread));
                }
            }
        });
    }
}
