/*
 * Bridges the chat SDK's login and logout to the XMPP manager. Each blocking call is wrapped in a
 * Completable on the io scheduler, so nothing runs until it is subscribed and the subscriber's
 * thread is not held.
 */
package co.weldania.xmpp.handlers;

import co.weldania.core.ChatSession;
import co.weldania.core.handlers.AuthenticationHandler;
import co.weldania.core.types.AuthCredentials;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Logs in to XMPP with the jid (username and domain) and the token the API's login hands back as
 * the password.
 */
public class XMPPAuthenticationHandler implements AuthenticationHandler {

    @Override
    public Completable authenticate(final AuthCredentials credentials) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Any exception the login throws, such as for rejected credentials, fails the
                // Completable.
                XMPPManager.shared().login(credentials.username, credentials.domain, credentials.password);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable logout() {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                XMPPManager.shared().logout();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public String getCurrentUserEntityID() {
        // The id is the jid held by the chat session; it is not read from the XMPP connection.
        return ChatSession.getInstance().getCurrentUserJid();
    }
}
