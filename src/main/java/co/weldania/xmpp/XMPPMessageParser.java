package co.weldania.xmpp;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.threads.ThreadType;
import co.weldania.xmpp.defines.XMPPDefines;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.joda.time.DateTime;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

public class XMPPMessageParser {

    /**
     * Delegates using the stanza's from address, converted as below, as the sender string.
     */
    public static Single<co.weldania.core.dao.Message> parse(final Message xmppMessage) {
        return parse(xmppMessage, xmppMessage.getFrom().asBareJid().toString());
    }
    /**
     * Parses the stanza as a message.
     */
    public static Single<co.weldania.core.dao.Message> parse(final Message xmppMessage, final String senderStringJID) {
        return Single.create(new SingleOnSubscribe<co.weldania.core.dao.Message>() {
            @Override
            public final void subscribe(final SingleEmitter<co.weldania.core.dao.Message> emitter) throws Exception {
                new StringBuilder(" ").append((Object) xmppMessage.toXML());
                // A stanza without a body is not stored. RxJava refuses the null, so the subscriber
                // receives a NullPointerException as its error, as for the skips below.
                if (xmppMessage.getBody() == null) {
                    emitter.onSuccess((co.weldania.core.dao.Message) null);
                    return;
                }
                final Jid from = xmppMessage.getFrom();
                final Jid senderJID = JidCreate.bareFrom(senderStringJID);
                // Messages whose sender matches the current user's entity id are never stored
                // here.
                if (senderJID.asBareJid().toString().equals(ChatCore.currentUser().getEntityID())) {
                    emitter.onSuccess((co.weldania.core.dao.Message) null);
                    return;
                }
                DaoHelper.startSession();
                // The thread is looked up by the sender's id, which a thread created below takes as
                // its entity id; the sender is its creator.
                // Stanzas arrive concurrently: the look-up and the creation are one step, so one
                // sender has one thread.
                final Thread[] thread = new Thread[1];
                synchronized (XMPPMessageParser.class) {
                thread[0] = DaoHelper.getThread(senderJID.asBareJid().toString());
                // if thread is not found in local db, create it
                if (thread[0] == null) {
                    thread[0] = DaoCore.getEntityForClass(Thread.class);
                    DaoCore.createEntity(thread[0]);
                    thread[0].setEntityID(senderJID.asBareJid().toString());
                    // Help-service threads are recognised by the help service name in the from
                    // address. That type later skips the vCard lookup.
                    if (from.toString().contains(XMPPManager.shared().getHelpServiceName())) {
                        thread[0].setType(ThreadType.HelpService);
                    } else{
                        thread[0].setType(ThreadType.Private);
                    }

                    thread[0].setCreationDate(new Date());
                    thread[0].setCreatorEntityId(senderJID.asBareJid().toString());

                    DaoHelper.startSession();
                    thread[0].addUsers(DaoHelper.getEntity(User.class, senderJID.asBareJid().toString()), ChatCore.currentUser());
                }
                }

                // if message already exist in local db, simply skip it
                final Thread finalThread = thread[0];
                // A stanza id already in the thread ends here, so a redelivered stanza is not
                // stored twice.
                if (finalThread.containsMessageWithID(xmppMessage.getStanzaId())) {
                    emitter.onSuccess((co.weldania.core.dao.Message) null);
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
                    DateTime date = new DateTime(inf.getStamp());
                    message.setDate(date);
                } else {
                    DateTime date = new DateTime();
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
                DaoHelper.startSession();
                final User user = DaoHelper.getUser(senderStringJID);
                // The vCard is fetched only for non-help-service threads whose user is missing or
                // has no metadata. In that case the message is added and emitted only after the
                // vCard user arrives, or with the stored user when the fetch fails. The sender may
                // be null when no local user exists.
                if (finalThread.getType() != ThreadType.HelpService && (user == null || user.getMetadata() == null)) {
                    XMPPManager.shared().userManager.updateUserFromVCard(senderJID).subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            message.setSender(user);
                            message.update();
                            finalThread.addMessage(message);
                            emitter.onSuccess(message);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            message.setSender(user);
                            message.update();
                            finalThread.addMessage(message);
                            emitter.onSuccess(message);
                        }
                    });
                } else {
                    message.setSender(user);
                    message.update();
                    finalThread.addMessage(message);
                    emitter.onSuccess(message);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
