/*
 * Parses an incoming "gift-service" extension into a GiftMessageExtensionElement and, when that
 * element names both a sender and a gift, records the gift locally. The parse loop reads the
 * action from the root tag and the sender and gift id from a "gift-info" child, stopping when the
 * parser is back at the starting depth. For a complete gift, the current user's added count is
 * raised and the sender's thread is looked up. getGiftMessage then loads the sender
 * asynchronously, creates a thread if none exists, adds a type-13 message carrying the gift id,
 * and posts message and thread events on the ChatCore event source.
 */
package co.weldania.xmpp.iq;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xmlpull.v1.XmlPullParser;

public class GiftMessage extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        // mEx stays null unless the parser sits on a "gift-service" tag, so parse returns null for
        // any other element.
        GiftMessageExtensionElement mEx = null;
        if (TextUtils.equals(parser.getName(), "gift-service")) {
            mEx = new GiftMessageExtensionElement();
            String from = null;
            // Each pass handles the current event before advancing, so the opening "gift-service"
            // tag itself is read on the first pass; the loop ends once next() brings the depth
            // back to initialDepth.
            while (true) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (TextUtils.equals(name, "gift-service")) {
                            String xmlns = parser.getAttributeValue(null, "action");
                            if (xmlns != null) {
                                // valueOf needs the attribute to match an ActionType constant name
                                // exactly; any other text throws IllegalArgumentException out of
                                // parse, while a missing attribute just leaves the action unset.
                                mEx.setActionType(GiftIQ.ActionType.valueOf(xmlns));
                            }
                        } else if (TextUtils.equals(name, "gift-info")) {
                            from = parser.getAttributeValue(null, "from");
                            String giftId = parser.getAttributeValue(null, "gift");
                            // Both attributes must be present; a "gift-info" with only one of them
                            // leaves sender and gift id unset, so the local recording below is
                            // skipped.
                            if (from != null && giftId != null) {
                                mEx.setGiftFrom(from);
                                mEx.setGiftId(giftId);
                            }
                        }
                        break;

                    default:
                        break;
                }
                parser.next();
                if (parser.getDepth() == initialDepth) {
                    break;
                }
            }
            new StringBuilder("lzr giftME:").append(mEx.toXML());
            // With either value missing, the element is still returned but nothing is stored and
            // no event is posted.
            if (mEx.getGiftFrom() != null && mEx.getGiftId() != null) {
                User u = ChatCore.currentUser();
                // Each complete gift raises the current user's added count by one and persists it
                // before the sender is even resolved, so the count grows even if the later lookup
                // fails.
                u.setAddedCount(u.getAddedCount() + 1);
                u.update();
                // bareFrom drops any resource, so "a@host/res" becomes "a@host"; the thread lookup
                // and the user load both use this bare form.
                String senderUId = JidCreate.bareFrom(mEx.getGiftFrom()).toString();

                // The session is started before getThread; a null thread is passed on and makes
                // getGiftMessage create one.
                DaoHelper.startSession();
                Thread thread = DaoHelper.getThread(senderUId);
                {
                    // Errors raised while starting the lookup, such as a malformed JID, are
                    // printed and swallowed so the parsed element is still returned.
                    try {
                        getGiftMessage(senderUId, mEx.getGiftId(), thread);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

            }
        }
        return mEx;
    }

    /**
     * Passes the new message to DaoCore.createEntity before any field is set, then fills sender,
     * status 2, delivered 0, the current time, a random UUID entity id, the given type and the
     * gift id under "gift-id". The caller attaches it to a thread.
     */
    private Message newFriendsMessage(User src, final int type, String giftid) {
        Message message = new Message();
        DaoCore.createEntity(message);
        message.setSender(src);
        message.setStatus(2);
        message.setDelivered(0);
        message.setDate(new DateTime(System.currentTimeMillis()));
        message.setEntityID(UUID.randomUUID().toString());
        message.setType(type);
        message.setValueForKey(giftid, "gift-id");
        return message;
    }

    /**
     * Loads the sender by bare JID and, once the result arrives, adds the gift message to the
     * given thread or to a newly created one.
     */
    private void getGiftMessage(final String from, final String giftId, final Thread thread) throws XmppStringprepException {
        XMPPManager.shared().userManager.loadUserFromJid(JidCreate.bareFrom(from)).subscribe(new BiConsumer<User, Throwable>() {
            @Override
            public void accept(final User user, Throwable throwable) throws Exception {
                // Without the sender, no gift message is added.
                if (throwable != null) {
                    throwable.printStackTrace();
                    return;
                }
                List<User> threadUserList = new ArrayList<>();
                threadUserList.add(user);
                // No local thread: one is created with the sender as its only member, and both
                // messageAdded and threadAdded are posted so listeners learn of the new
                // conversation.
                if (thread == null) {
                    ChatCore.threadManager().createThread(user.getEntityID(), threadUserList)
                            .subscribe(new Consumer<Thread>() {
                                @Override
                                public void accept(Thread thread) throws Exception {
                                    if (thread != null) {
                                        Message message = newFriendsMessage(user, 13, giftId);
                                        thread.addMessage(message);
                                        ChatEvent event = ChatEvent.messageAdded(message.getThread(), message);
                                        ChatCore.events().source().onNext(event);
                                        ChatEvent event1 = ChatEvent.threadAdded(thread);
                                        ChatCore.events().source().onNext(event1);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                        // Thread-creation errors are dropped, so in that case no gift message is
                        // added and no event is posted.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                } else {
                    // Existing thread: the same message is added, but threadUpdated is posted
                    // instead of threadAdded.
                    Message message = newFriendsMessage(user, 13, giftId);
                    thread.addMessage(message);
                    ChatEvent event = ChatEvent.messageAdded(message.getThread(), message);
                    ChatCore.events().source().onNext(event);
                    ChatEvent event1 = ChatEvent.threadUpdated(thread);
                    ChatCore.events().source().onNext(event1);
                }
            }
        });


    }
}
