/*
 * Records a finished XMPP call as a chat message between the current user and the other party.
 * onCallEnded works out the peer's JID and finds or creates the private thread holding both users.
 * It posts a thread event, builds the call message with newCallMessage and posts a message-added
 * event on the shared ChatCore event subject. Nothing is recorded when the peer has no stored
 * user.
 */
package co.weldania.xmpp.listeners;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.threads.ThreadType;
import co.weldania.xmpp.webrtc.xmpp.ICallManagerListener;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class XPMMCallManagerListener implements ICallManagerListener {
    @Override
    public void onCallEnded(XMPPCallManager.CallStatus callStatus, String selfJid, String otherJid, long talkTime) {
        String receiver = otherJid;
        // otherJid can be the current user, depending on call direction. In that case the peer is
        // selfJid, so either direction resolves to the same counterpart.
        if(TextUtils.equals(receiver, ChatCore.currentUser().getEntityID())) receiver = selfJid;
        List<User> users = new ArrayList<>();
        DaoHelper.startSession();
        User other = DaoHelper.getUser(receiver);
        // Without a stored user for the peer, the method returns before any thread, message or
        // event is created.
        if (other == null) return;
        users.add( other );
        users.add(ChatCore.currentUser());

        DaoHelper.startSession();
        Thread thread =  DaoHelper.fetchThreadWithUsers( users );
        // No existing thread with exactly these users: a new Private thread is created, keyed by
        // the peer's JID and owned by the current user. Listeners get threadAdded for a new thread
        // and threadUpdated for a reused one.
        if (thread == null) {
            thread = DaoCore.getEntityForClass(Thread.class);
            DaoCore.createEntity(thread);
            thread.setEntityID(receiver);
            thread.setCreatorEntityId(ChatCore.currentUser().getEntityID());
            thread.setCreationDate(new Date());
            thread.setType(ThreadType.Private);
            thread.addUsers(users);

            ChatEvent event = ChatEvent.threadAdded(thread);
            ChatCore.events().source().onNext(event);

        }
        else {
            ChatCore.events().source().onNext(ChatEvent.threadUpdated(thread));
        }

        DaoHelper.startSession();
        // The sender is always selfJid, not the resolved peer, so the stored sender follows the
        // call manager's own side.
        User sender = DaoHelper.getUser( selfJid );

        Message message = newCallMessage(sender,callStatus,talkTime);

        thread.addMessage(message);

        // The event takes the thread from the message rather than the local variable, so it relies
        // on addMessage having linked the two.
        ChatEvent event = ChatEvent.messageAdded(message.getThread(), message);
        ChatCore.events().source().onNext(event);

    }

    /**
     * Builds a new call-record message with a random UUID entity ID and the current time. Status
     * and delivery flags are set to fixed values.
     */
    private Message newCallMessage(User sender, XMPPCallManager.CallStatus callStatus, long talkTime) {
        Message message = new Message();
        DaoCore.createEntity(message);

        message.setSender(sender);
        message.setStatus(2);
        message.setDelivered(0);
        message.setDate(new DateTime(System.currentTimeMillis()));
        message.setEntityID(UUID.randomUUID().toString());

        // Call statuses map to message types: CONNECT 10, CANCEL 11, MISSED 12. Any other status
        // keeps the default 10.
        int type = 10;
        switch (callStatus)
        {
            case CONNECT:
                type = 10;
                break;
            case MISSED:
                type = 12;
                break;
            case CANCEL:
                type = 11;
                break;
        }
        message.setType(type);
        // Only type 10 carries text, the raw talkTime as a string; for example talkTime 45 gives
        // text "45". Missed and cancelled records have no text.
        if (type == 10)
        {
            message.setText(String.valueOf(talkTime));
        }
        return message;
    }
}
