/*
 * Records a finished call as a chat message. onCallEnded finds the party who is not the current
 * user, loads both users, and finds or creates a private thread keyed by that party's entity ID.
 * It then appends a message built by newCallMessage and publishes messageAdded, followed by
 * threadAdded or threadUpdated. If either user is missing from the local store, nothing is stored
 * or published.
 */
package co.weldania.xmpp.listeners;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.threads.ThreadType;
import co.weldania.xmpp.webrtc.xmpp.ICallManagerListener;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class XMPPCallManagerListener implements ICallManagerListener {

    @Override
    public void onCallEnded(XMPPCallManager.CallStatus status, String initiator, String recipient, long duration) {

        // Set the flag so we will update the current user
        ChatSession.getInstance().setCurrentUserNeedUpdate(true);

        // The other party of the call: the recipient, or the initiator if we were called
        String userEntityId = recipient;

        // With initiator A and the current user as recipient, the other party becomes A; when the
        // current user placed the call, it stays the recipient.
        if(TextUtils.equals(recipient, ChatCore.currentUser().getEntityID()))
        {
            userEntityId = initiator;
        }

        List<User> users = new ArrayList<>();

        DaoHelper.startSession();
        User otherUser = DaoHelper.getUser(userEntityId);

        DaoHelper.startSession();
        User currentUser = DaoHelper.getEntity(User.class, ChatCore.auth().getCurrentUserEntityID());

        if(otherUser != null && currentUser != null) {

            users.add(otherUser);
            users.add(currentUser);

            boolean threadCreated = false;

            DaoHelper.startSession();
            Thread t = DaoHelper.getThread(userEntityId);
            // A new thread is persisted before its fields and users are set; if addUsers throws,
            // the method returns without adding a message or publishing any event.
            if (t == null) {
                threadCreated = true;
                t = DaoCore.getEntityForClass(Thread.class);
                DaoCore.createEntity(t);

                t.setEntityID(userEntityId);
                t.setCreatorEntityId(ChatCore.currentUser().getEntityID());
                t.setCreationDate(new Date());
                t.setType(ThreadType.Private);

                try {
                    t.addUsers(users);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            DaoHelper.startSession();
            // The sender is the initiator, so a call placed by the current user is attributed to
            // the current user.
            Message callMessage = newCallMessage(DaoHelper.getUser(initiator), status, duration);
            t.addMessage(callMessage);

            ChatEvent event = ChatEvent.messageAdded(callMessage.getThread(), callMessage);
            ChatCore.events()
                    .source()
                    .onNext(event);

            // threadCreated picks the event: threadAdded for a thread made in this call,
            // threadUpdated for an existing one.
            if(threadCreated)
            {
                ChatCore.events().source().onNext(ChatEvent.threadAdded(t));
            }
            else
            {
                ChatCore.events().source().onNext(ChatEvent.threadUpdated(t));
            }

        }

    }

    /**
     * Creates and persists a Message before filling it, then maps the call status to its message
     * type.
     */
    private Message newCallMessage (User sender, XMPPCallManager.CallStatus status, long duration)
    {
        Message message = new Message();
        DaoCore.createEntity(message);
        message.setSender(sender);
        message.setStatus(2);
        message.setDelivered(0);
        message.setDate(new DateTime(System.currentTimeMillis()));
        message.setEntityID(UUID.randomUUID().toString());

        // 10 also covers any status not named in the switch below.
        int type = 10;

        switch (status)
        {
            case CONNECT:
                type = 10;
                break;
            case CANCEL:
                type = 11;
                break;
            case MISSED:
                type = 12;
                break;
        }


        // Only missed calls are left unread; connected and cancelled calls are marked read.
        if(status != XMPPCallManager.CallStatus.MISSED)
        {
            message.setIsRead(true);
        }


        message.setType(type);

        // Store the duration in the text field
        if(type == 10)
        {
            // A connected call with duration 125 stores the text "125"; cancelled and missed calls
            // get no text.
            message.setText(String.valueOf(duration));
        }

        return message;
    }
}
