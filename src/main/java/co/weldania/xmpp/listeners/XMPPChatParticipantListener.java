/*
 * Watches presence in a multi-user chat and reads the jid attribute of the first item element in
 * each presence's muc#user extension. The bare JID is used to add the stored user to the room's
 * thread, to start a vCard refresh, and to register the address with the parent manager's lookup.
 * The parent manager and the chat are held weakly, and dispose removes this listener from the chat
 * and cancels the refresh.
 */
package co.weldania.xmpp.listeners;

import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.interfaces.DisposableListener;
import co.weldania.xmpp.XMPPMUCManager;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;

import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMPPChatParticipantListener implements DisposableListener, PresenceListener {

    /**
     * Weak references do not keep the manager or chat alive; get() returns null once the referent
     * is collected.
     */
    private WeakReference<XMPPMUCManager> parent;
    private WeakReference<MultiUserChat> chat;
    private Disposable disposable;

    public XMPPChatParticipantListener(XMPPMUCManager parent, MultiUserChat chat) {
        this.parent = new WeakReference<>(parent);
        this.chat = new WeakReference<>(chat);
    }

    @Override
    public void processPresence(Presence p) {

        String jid = null;

        // The extension is serialized back to XML and parsed again with a namespace-aware pull
        // parser to reach the item's attributes.
        ExtensionElement element = p.getExtension("http://jabber.org/protocol/muc#user");
        XmlPullParserFactory factory = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(element.toXML().toString()));
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                // The name comparison ignores case, and the scan stops at the first item, so only
                // one jid is read per presence.
                if (name != null && name.equalsIgnoreCase("item")) {
                    jid = xpp.getAttributeValue(null, "jid");
                    break;
                }

                xpp.next();
            }

            // Without a jid, the thread, vCard and lookup steps are all skipped.
            if (jid == null) {
                return;
            }
            // bareFrom drops any resource, so the user lookup matches the stored bare address.
            Jid jid1 = JidCreate.bareFrom(jid);
            Thread t = parent.get().threadForRoomID(chat.get().getRoom().toString());
            DaoHelper.startSession();
            User u = DaoHelper.getUser(jid1.asBareJid().toString());
            if (t != null && u != null) {
                t.addUser(u);
            }

            try {
                // The result is ignored, since subscribing only triggers the update. Each presence
                // replaces disposable, so dispose cancels only the most recent refresh.
                disposable = XMPPManager.shared().userManager
                        .updateUserFromVCard(jid1).subscribe(
                                new BiConsumer<User, Throwable>() {
                                    @Override
                                    public void accept(User user, Throwable throwable) throws Exception {
                                    }
                                }
                        );
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            xpp.getAttributeCount();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // process the user.
        if (jid != null) {
            // Passes the presence sender's bare address and the participant's bare JID to the
            // parent's lookup.
            try {
                parent.get()
                        .addUserToLookup(chat.get(), p.getFrom().asBareJid().toString(),
                                JidCreate.bareFrom(jid).toString()
                        );
            } catch (XmppStringprepException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void dispose() {
        // dispose relies on the chat still being reachable through the weak reference.
        this.chat.get().removeParticipantListener(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
