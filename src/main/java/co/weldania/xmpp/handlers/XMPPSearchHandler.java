package co.weldania.xmpp.handlers;

import co.weldania.core.dao.User;
import co.weldania.core.handlers.SearchHandler;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.c.a.i;

public class XMPPSearchHandler implements SearchHandler {

    /**
     * Always searches the "user" field for value; each match is passed through updateUserFromVCard
     * to produce the emitted User.
     */
    public Observable<User> usersForIndex(final String index, final String value) {
        return XMPPManager.shared().userManager
                .searchUser("user", value)
                .a(new Function<i, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(i jid) throws Exception {
                        return XMPPManager.shared().userManager.updateUserFromVCard(jid).b();
                    }
                });

    }
}
