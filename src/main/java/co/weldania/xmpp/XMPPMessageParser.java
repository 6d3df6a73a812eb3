package co.weldania.xmpp;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.threads.ThreadType;
import co.weldania.xmpp.defines.XMPPDefines;

import io.a.a.b.a_2;
import io.a.d.f;
import io.a.u;
import io.a.v;
import io.a.x;

import java.util.Date;

import org.c.a.a.d_2;
import org.c.a.i;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

public class XMPPMessageParser {

    /**
     * Delegates using the stanza's from address, converted as below, as the sender string.
     */
    public static u<co.weldania.core.dao.Message> parse(final Message xmppMessage) {
        return parse(xmppMessage, xmppMessage.getFrom().l().toString());
    }
    /**
     * Parses the stanza as a message.
     */
    public static u<co.weldania.core.dao.Message> parse(final Message xmppMessage, final String senderStringJID) {
        return u.a(new x<co.weldania.core.dao.Message>() {
            @Override
            public final void subscribe(final v<co.weldania.core.dao.Message> emitter) throws Exception {
                new StringBuilder(" ").append((Object) xmppMessage.toXML());
                // A stanza without a body is not stored; the subscriber receives null instead of a
                // message.
                if (xmppMessage.getBody() == null) {
                    emitter.a((co.weldania.core.dao.Message) null);
                    return;
                }
                final i from = xmppMessage.getFrom();
                final i senderJID = d_2.b(senderStringJID);
                // Messages whose sender matches the current user's entity id are never stored
                // here.
                if (senderJID.l().toString().equals(ChatCore.currentUser().getEntityID())) {
                    emitter.a((co.weldania.core.dao.Message) null);
                    return;
                }
                DaoHelper.beginSession();
                // The thread is looked up by the from address. A thread created below takes the
                // sender's id as its entity id and the sender as its creator.
                final Thread[] thread = {DaoHelper.threadWithID(from.l().toString())};
                // if thread is not found in local db, create it
                if (thread[0] == null) {
                    thread[0] = DaoCore.getEntityForClass(Thread.class);
                    DaoCore.createEntity(thread[0]);
                    thread[0].setEntityID(senderJID.l().toString());
                    // Help-service threads are recognised by the help service name in the from
                    // address. That type later skips the vCard lookup.
                    if (from.toString().contains(XMPPManager.shared().getHelpServiceName())) {
                        thread[0].setType(ThreadType.HelpService);
                    } else{
                        thread[0].setType(ThreadType.Private);
                    }

                    thread[0].setCreationDate(new Date());
                    thread[0].setCreatorEntityId(senderJID.l().toString());

                    DaoHelper.beginSession();
                    thread[0].addUsers(DaoHelper.entityWithID(User.class, senderJID.l().toString()), ChatCore.currentUser());
                }

                // if message already exist in local db, simply skip it
                final Thread finalThread = thread[0];
                // A stanza id already in the thread ends here, so a redelivered stanza is not
                // stored twice.
                if (finalThread.containsMessageWithID(xmppMessage.getStanzaId())) {
                    emitter.a((co.weldania.core.dao.Message) null);
                    return;
                }

                // fill new incoming message into local db
                final co.weldania.core.dao.Message message = DaoCore.getEntityForClass(co.weldania.core.dao.Message.class);
                DaoCore.createEntity(message);
                message.setEntityID(xmppMessage.getStanzaId());
                message.setTextString(xmppMessage.getBody());

                // A delayed-delivery stamp, when present, keeps the original send time. Otherwise
                // the message is dated now.
                final DelayInformation inf = (DelayInformation) xmppMessage.getExtension("delay", "urn:xmpp:delay");
                if (inf != null) {
                    org.b.a.b_2 date = new org.b.a.b_2(inf.getStamp());
                    message.setDate(date);
                } else {
                    org.b.a.b_2 date = new org.b.a.b_2();
                    message.setDate(date);
                }
                message.setDelivered(0);

                StandardExtensionElement extras =
                        (StandardExtensionElement)xmppMessage.getExtension(XMPPDefines.Extras, XMPPDefines.MessageNamespace);
                if (extras != null) {
                    // The numeric Type child sets the message type, and non-numeric text throws
                    // NumberFormatException inside subscribe. Without extras the type is 0.
                    int type = Integer.parseInt(extras.getFirstElement(XMPPDefines.Type).getText());
                    message.setType(type);
                } else {
                    message.setType(0);
                }

                if (extras != null) {
                    // Every child of extras, including Type, is also stored as a key/value pair
                    // under its element name.
                    for (StandardExtensionElement element : extras.getElements()) {
                        new StringBuilder("first text:").append(element.getText()).append(" key:")
                                .append(element.getElementName());
                        message.setValueForKey(element.getText(), element.getElementName());
                    }
                }

                // media messages carry their url in the body
                new StringBuilder("body:").append(xmppMessage.getBody());
                // For types 2, 3 and 4 the body is stored as image-url, audio-url or video-url
                // respectively.
                if (message.getType() == 2) {
                    message.setValueForKey(xmppMessage.getBody(), "image-url");
                } else if (message.getType() == 3) {
                    message.setValueForKey(xmppMessage.getBody(), "audio-url");
                } else if(message.getType() == 4) {
                    message.setValueForKey(xmppMessage.getBody(), "video-url");
                }

                // Top-level standard extensions are stored by element name after the keys set
                // above.
                for (ExtensionElement element : xmppMessage.getExtensions()) {
                    if (element instanceof StandardExtensionElement) {
                        StandardExtensionElement toElement = ((StandardExtensionElement) element);
                        new StringBuilder(" text:").append(toElement.getText()).append(" key:")
                                .append(toElement.getElementName());
                        message.setValueForKey(toElement.getText(), toElement.getElementName());
                    }
                }


                // update the sender in local db according to vCard
                DaoHelper.beginSession();
                final User user = DaoHelper.userWithID(senderStringJID);
                // The vCard is fetched only for non-help-service threads whose user is missing or
                // has no metadata. In that case the message is added and emitted only after the
                // vCard user arrives. On the other path the sender may be null when no local user
                // exists.
                if (finalThread.getType() != ThreadType.HelpService && (user == null || user.getMetadata() == null)) {
                    XMPPManager.shared().userManager.updateUserFromVCard(senderJID).c(new f<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            message.setSender(user);
                            message.update();
                            finalThread.addMessage(message);
                            emitter.a(message);
                        }
                    });
                } else {
                    message.setSender(user);
                    message.update();
                    finalThread.addMessage(message);
                    emitter.a(message);
                }
            }
        }).b(io.a.j.a_2.d()).a(a_2.a());
    }
}
