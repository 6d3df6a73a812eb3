package co.weldania.xmpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;
import co.weldania.core.NetworkManager;
import co.weldania.core.storage.LocalStorage;
import co.weldania.core.types.AuthCredentials;
import co.weldania.xmpp.handlers.XMPPNetworkAdapter;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.parts.Localpart;

/**
 * The prosody that stubs/prosody/start-prosody.sh runs on 127.0.0.1:5222 (domain localhost), as
 * the app and its tests see it: the app pointed at it, accounts made by in-band registration,
 * and other users as plain Smack connections. Public for the tests of the screens' packages.
 */
public final class XMPPTestServer {

    public static final String DOMAIN = "localhost";
    public static final String PASSWORD = "token-1";

    private XMPPTestServer() {
    }

    /**
     * Sets the app up as App and the API's login would: contexts, service domains, the network
     * adapter, the providers, and the setting that points the app at the local server.
     */
    public static void setUpApp(Application app) {
        LocalStorage.shared().contextRef = new WeakReference<>(app);
        ChatSession.getInstance().contextRef = new WeakReference<>(app);
        Bundle config = new Bundle();
        for (String service : new String[]{"video", "push", "follow", "report", "upload", "help", "anchorlist", "anchorvideo", "pubsub", "gift"}) {
            config.putString("xmpp_" + service + "_service", service + "." + DOMAIN);
        }
        ChatSession.getInstance().setConfig(config);
        System.setProperty(XMPPManager.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(XMPPManager.PORT_PROPERTY, "5222");
        NetworkManager.shared().adapter = new XMPPNetworkAdapter();
        XMPPManager.init();
    }

    /** A new account (name prefix + random part) on the server; returns its bare jid. */
    public static String register(String prefix) throws Exception {
        String name = prefix + UUID.randomUUID().toString().substring(0, 8);
        XMPPTCPConnection connection = new XMPPTCPConnection(configuration(null).build());
        connection.connect();
        AccountManager accounts = AccountManager.getInstance(connection);
        accounts.sensitiveOperationOverInsecureConnection(true);
        accounts.createAccount(Localpart.from(name), PASSWORD);
        connection.disconnect();
        return name + "@" + DOMAIN;
    }

    /** Logs jid in through the app, as the API's login hands it over. */
    public static void login(String jid) {
        AuthCredentials credentials = AuthCredentials.create(jid.substring(0, jid.indexOf('@')), PASSWORD);
        credentials.domain = DOMAIN;
        ChatCore.auth().authenticate(credentials).blockingAwait();
    }

    /** Another user, logged in with a plain Smack connection. */
    public static XMPPTCPConnection peer(String jid) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(configuration(jid).build());
        connection.connect().login();
        return connection;
    }

    private static XMPPTCPConnectionConfiguration.Builder configuration(String jid) throws Exception {
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(java.net.InetAddress.getByName("127.0.0.1"))
                .setPort(5222);
        if (jid != null) {
            builder.setUsernameAndPassword(jid.substring(0, jid.indexOf('@')), PASSWORD).setResource("peer");
        }
        return builder;
    }

    /** Waits up to ten seconds for the condition, running the main looper meanwhile. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Subscribes to sending and waits for it to end, its outcome arriving on the main looper; what it emitted. */
    public static <T> List<T> sent(Observable<T> sending) throws Exception {
        final TestObserver<T> result = sending.test();
        await("the message sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.isTerminated();
            }
        });
        result.assertNoErrors();
        return result.values();
    }
}
