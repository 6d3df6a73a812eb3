/*
 * Adapts the XMPP user manager's search to the SearchHandler contract, turning every matching Jid
 * into a User whose details are loaded from that contact's vCard.
 */
package co.weldania.xmpp.handlers;

import co.weldania.core.dao.User;
import co.weldania.core.handlers.SearchHandler;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jxmpp.jid.Jid;

public class XMPPSearchHandler implements SearchHandler {

    /**
     * Searches the field index for value; each match is passed through updateUserFromVCard to
     * produce the emitted User.
     */
    public Observable<User> usersForIndex(final String index, final String value) {
        return XMPPManager.shared().userManager
                .searchUser(index, value)
                .flatMap(new Function<Jid, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(Jid jid) throws Exception {
                        return XMPPManager.shared().userManager.updateUserFromVCard(jid).toObservable();
                    }
                });

    }
}
