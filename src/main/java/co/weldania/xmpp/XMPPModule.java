/*
 * Wires XMPP into the shared NetworkManager by installing an XMPP network adapter with upload and
 * push handlers. It then initialises XMPPManager and opens the local database for the user whose
 * id is saved in preferences.
 */
package co.weldania.xmpp;

import android.content.Context;

import co.weldania.core.NetworkManager;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.storage.LocalStorage;
import co.weldania.core.types.PreferenceKeys;
import co.weldania.xmpp.handlers.XMPPNetworkAdapter;

import java.util.Map;

public class XMPPModule {
    /**
     * XMPP connection related init
     */
    public static void activate(Context c) {

        NetworkManager.shared().adapter = new XMPPNetworkAdapter();
        NetworkManager.shared().adapter.upload = new XMPPUploadHandler();
        NetworkManager.shared().adapter.push = new XMPPPushHandler();

        XMPPManager.init();

        // inits database
        LocalStorage localStorage = LocalStorage.shared();
        Map<String, ?> keys = localStorage.preferences().getAll();
        String currentUserJid = (String) keys.get(PreferenceKeys.currentUserIdKey);
        // A stored id such as name@host gives the database name "name". Without a stored id, or
        // with no '@' in it, the database is not initialised here.
        if (currentUserJid != null && !currentUserJid.isEmpty() && currentUserJid.contains("@")) {
            String currentUserJidStringName = currentUserJid.substring(0, currentUserJid.indexOf("@"));
            DaoCore.init(c, currentUserJidStringName );
        }
    }
}
