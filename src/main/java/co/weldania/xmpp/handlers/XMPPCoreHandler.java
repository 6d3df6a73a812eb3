/*
 * Answers the SDK core's questions about users and connection state from the XMPP side. User
 * lookups and profile pushes go through the manager's userManager, and authentication is read off
 * the current connection.
 */
package co.weldania.xmpp.handlers;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.User;
import co.weldania.core.handlers.CoreHandler;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Completable;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

public class XMPPCoreHandler implements CoreHandler {

    /**
     * The stored user, or the one its vCard gives (then stored); null for a malformed jid.
     */
    @Override
    public User loadUserFromJid(String jid) {
        try {
            // blockingGet holds the calling thread until the stored row or the vCard-built user is
            // available. A network error is rethrown, not turned into null.
            return XMPPManager.shared().userManager.loadUserFromJid(JidCreate.bareFrom(jid)).blockingGet();
        } catch (XmppStringprepException e) {
            return null;
        }
    }

    @Override
    public Completable pushUser() {
        return XMPPManager.shared().userManager.saveVCard(ChatCore.currentUser());
    }

    @Override
    public boolean isAuthenticated() {
        AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
        // A missing connection counts as not authenticated.
        return connection != null && connection.isAuthenticated();
    }
}
