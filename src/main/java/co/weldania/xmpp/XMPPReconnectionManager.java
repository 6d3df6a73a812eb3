/*
 * Keeps the shared XMPP connection reconnecting and logging in on a background thread while
 * reconnection is enabled and not marked done. The single instance registers a connectivity
 * broadcast receiver. An available network, forceDoReconnect or serviceDoReconnect resets the wait
 * and calls reconnect, which starts the loop thread only if none is running. The loop waits a
 * delay that grows with the attempt count, tries connect and login, notifies the connection's
 * listeners, and reacts to SASL and stream errors. The fields remainingSeconds, attempts,
 * enableReconnect and done are shared between the loop thread and callers on other threads.
 */
package co.weldania.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements;
import org.jivesoftware.smack.util.Async;

/**
 * Enables reconnection for the XMPP connection; a network change starts a new attempt.
 */
public class XMPPReconnectionManager {

    /**
     * Built eagerly when the class is initialised, so ChatSession's context must already be set by
     * then, because the constructor registers the receiver on it.
     */
    public static XMPPReconnectionManager instance = new XMPPReconnectionManager();
    /**
     * Builds a new instance only if the public field has been set to null.
     */
    public static XMPPReconnectionManager share () {
        if (instance == null) {
            instance = new XMPPReconnectionManager();
        }
        return instance;
    }

    private NetworkReceiver networkReceiver;
    private void configConnectionReceiver () {
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
        }
        // Listens for connectivity changes on the context held by ChatSession; the receiver reacts
        // through NetworkReceiver.onReceive.
        ChatSession.getInstance().contextRef.get().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private XMPPReconnectionManager () {
        configConnectionReceiver();
    }

    public boolean             isEnableReconnect() { return enableReconnect; }
    public boolean             isShowToast() { return showToast; }
    public void                setShowToast(boolean showToast) { this.showToast = showToast;}

    public void setEnableReconnect(boolean enableReconnect) {
        this.enableReconnect = enableReconnect;
        // Resetting loginReconnectCount gives the wrong-password allowance in run a fresh start
        // each time reconnection is switched on or off.
        loginReconnectCount = 0;
    }

    private boolean isReconnectionPossible () {
        AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
        // True while the connection exists but is either disconnected or connected without
        // authentication, so the loop also covers a login that failed after a successful connect.
        return connection!= null && !done && (!connection.isConnected() || !connection.isAuthenticated()) && enableReconnect;
    }

    private boolean isConnectionPossible () {
        AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
        // Unlike isReconnectionPossible, this ignores authentication and is true only when the
        // socket itself is not connected.
        return  connection!= null && !done && !connection.isConnected() && enableReconnect;
    }

    // internal
    private final int randomBase = new Random().nextInt(2) + 1; // between 1 and 2 seconds
    /**
     * The thread currently running reconnectionRunnable; reconnect checks it so that only one loop
     * runs at a time.
     */
    private Thread reconnectionThread;
    /**
     * Volatile so that a reset to zero from the receiver or forceDoReconnect ends the current wait
     * at its next one-second check.
     */
    private volatile int remainingSeconds = 0;
    private boolean showToast = false;
    /**
     * Attempts since the last success or reset, raised by timeDelay and deciding which delay band
     * applies.
     */
    private int attempts = 0;
    /**
     * Raised before each login and cleared only after login returns, so it counts logins that
     * failed in a row.
     */
    private int loginReconnectCount = 0;
    private volatile boolean enableReconnect = false;

    /**
     * Set through setDone; once true, both loops in run stop at their next condition check.
     */
    volatile boolean done = false;

    /**
     * Declared as a Thread but used only as the Runnable that Async.go runs on a new thread in
     * reconnect.
     */
    private final Runnable reconnectionRunnable = new Thread() {
        /**
         * Counts the attempt and returns the seconds to wait before it: randomBase up to
         * the 7th attempt, ten times randomBase up to the 13th, ninety times randomBase after that.
         */
        private int timeDelay () {
            attempts++;
            int delay = 0;

            if (attempts > 13) {
                // Example: with randomBase 2, attempts 1 to 7 wait 2 seconds, attempts 8 to 13
                // wait 20, and the 14th onward wait 180.
                delay = randomBase * 10 * 9;
            } else if(attempts > 7) {
                delay = randomBase * 10;
            } else {
                // between 1 and 2 seconds
                delay = randomBase;
            }
            return delay;
        }

        @Override
        public void run() {
            // The process ends when reconnection is no longer possible (done, disabled, or
            // connected and authenticated), when there is no connectivity, or when the
            // login keeps failing with a wrong username or password.
            while (isReconnectionPossible() && checkConnectivity(ChatSession.getInstance().contextRef.get())) {
                remainingSeconds = timeDelay();

                new StringBuilder(" reconnect remainingSeconds:").append(remainingSeconds);

                // Sleep until we're ready for the next reconnection attempt.
                while (isReconnectionPossible() && remainingSeconds > 0) {
                    // The wait is polled once a second rather than in one sleep, so that losing
                    // the chance to reconnect, or a reset of remainingSeconds, cuts it short.
                    try {
                        Thread.sleep(1000);
                        remainingSeconds--;
                    } catch (InterruptedException e1) {
                        new StringBuilder("waiting for reconnection interrupted:").append(e1);
                        // An interrupt ends the wait early and goes straight on to the attempt.
                        break;
                    }
                }

                AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
                // Listeners are told the attempt starts now, whether or not the wait ran to its
                // end.
                for (ConnectionListener listener : getConnectionListeners(connection)) {
                    listener.reconnectingIn(0);
                }

                // Makes a reconnection attempt
                try {
                    // Rechecked because the state may have changed during the wait; if it is no
                    // longer possible, connect is skipped, but the authentication check below
                    // still applies.
                    if (isReconnectionPossible()) {
                        try {
                            connection.connect();
                        } catch (SmackException.AlreadyConnectedException e) {
                            new StringBuilder("Connection was already connected on reconnection attempt").append(e);
                        }
                    }

                    if (!connection.isAuthenticated()) {
                        loginReconnectCount++;
                        // If login throws, loginReconnectCount keeps its raised value and attempts
                        // is not reset.
                        connection.login();
                        loginReconnectCount = 0;
                    }
                    // Reached only when connect and login did not throw, so the next outage starts
                    // again from the shortest delay.
                    attempts = 0;
                } catch (SmackException.AlreadyLoggedInException e) {
                    // Already being logged in ends this pass without error but leaves attempts
                    // unchanged.
                    new StringBuilder("Reconnection not required, was already logged in").append(e);
                } catch (Exception e) {
                    // Any failure not ended by the wrong-password rule loops back to wait and try
                    // again with the next, possibly longer, delay.
                    new StringBuilder("logged in or reconnect error:").append(e);

                    // Only Smack, I/O, XMPP and interrupt failures are reported to listeners as
                    // reconnectionFailed; others, such as a NullPointerException, are handled
                    // below without that notice.
                    if (e instanceof SmackException | e instanceof IOException |
                            e instanceof XMPPException |
                            e instanceof InterruptedException) {
                        for (ConnectionListener listener : getConnectionListeners(connection)) {
                            listener.reconnectionFailed(e);
                        }
                    }
                    // handle error for SASLErrorException
                    if (e instanceof SASLErrorException) {
                        SaslStreamElements.SASLFailure failure = ((SASLErrorException) e).getSASLFailure();
                        if (failure!= null) {
                            SASLError error = failure.getSASLError();
                            if (error == SASLError.not_authorized) {
                                String errStr = failure.toString();
                                if (errStr.contains("Invalid username or password")) {
                                    // Worked through: the first rejected login leaves
                                    // loginReconnectCount at 1, so the loop goes round again with
                                    // the next delay; the second leaves it at 2, which posts
                                    // ReconnectNotAuthorized and ends the thread. Only a failure
                                    // whose text contains that message is counted this way.
                                    if (loginReconnectCount < 2) {
                                        // wrong password: try again
                                        continue;
                                    } else {
                                        // wrong password too often: give up and notify
                                        ChatCore.events().source().onNext(new ChatEvent(EventType.ReconnectNotAuthorized));
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // handle error for StreamErrorException
                    if (e instanceof XMPPException.StreamErrorException) {
                        XMPPException.StreamErrorException streamErrorException = ((XMPPException.StreamErrorException) e);
                        if (streamErrorException != null && streamErrorException.getStreamError() != null) {
                            if (streamErrorException.getStreamError() != null) {
                                // A not-well-formed or invalid-xml stream error drops an open
                                // connection and resets attempts, so the next pass reconnects from
                                // scratch with the shortest delay.
                                if (TextUtils.equals(streamErrorException.getStreamError().getCondition().toString(), "not-well-formed")) {
                                    if (connection != null && connection.isConnected()) {
                                        connection.disconnect();
                                        attempts = 0;
                                    }
                                } else if (TextUtils.equals(streamErrorException.getStreamError().getCondition().toString(), "invalid-xml")){
                                    if (connection != null && connection.isConnected()) {
                                        connection.disconnect();
                                        attempts = 0;
                                    }
                                }
                            }
                        }
                    }


                    // handle error for NullPointerException
                    if (e instanceof NullPointerException) {
                        // A NullPointerException during connect or login is handled the same way:
                        // an open connection is closed and the delay restarts.
                        if (connection != null && connection.isConnected()) {
                            connection.disconnect();
                            attempts = 0;
                        }
                    }
                }
            }
        }
    };


    /**
     * Runs on each connectivity change while reconnection is enabled. An available active network
     * clears the wait and the attempt count, so the next try comes at once with the shortest
     * delay. If a loop is already running, zeroing remainingSeconds ends its current wait instead.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(enableReconnect) {
                ConnectivityManager connMgr = (ConnectivityManager) ChatSession.getInstance().contextRef.get()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    remainingSeconds = 0;
                    attempts = 0;
                    reconnect();
                }
            }
        }
    }

    /**
     * Synchronized so that two callers cannot both see no live thread and start two loops. Does
     * nothing when reconnection is disabled or there is no connection; the thread name carries the
     * connection counter.
     */
    public synchronized void reconnect() {
        if (enableReconnect) {
            XMPPConnection conn = XMPPManager.shared().getConnection();
            if (conn != null && (reconnectionThread == null || !reconnectionThread.isAlive())) {
                reconnectionThread = Async.go(reconnectionRunnable,
                        "XMPP Reconnection Manager (" + conn.getConnectionCounter() + ")");
            }
        }
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network; a
     * network that is still connecting counts as connected.
     */
    public static boolean checkConnectivity(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        } else {
            NetworkInfo info = conn.getActiveNetworkInfo();
            return info != null && info.isConnectedOrConnecting();
        }
    }

    /**
     * Also resets attempts, so the next delay is the shortest, and sets showToast;
     * serviceDoReconnect keeps the attempt count and clears showToast.
     */
    public void forceDoReconnect() {
        remainingSeconds = 0;
        attempts = 0;
        showToast = true;
        reconnect();
    }

    public void serviceDoReconnect() {
        remainingSeconds = 0;
        showToast = false;
        reconnect();
    }

    public void setDone(boolean d) {
        done = d;
    }


    /**
     * Reads Smack's private connectionListeners field by reflection and returns that set itself,
     * so iteration sees the connection's registered listeners. A null connection or a failed
     * lookup yields a new empty set.
     */
    private Set<ConnectionListener> getConnectionListeners(AbstractXMPPConnection connection) {
        Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();
        if (connection != null) {
            try {
                Field declaredField = AbstractXMPPConnection.class.getDeclaredField("connectionListeners");
                declaredField.setAccessible(true);
                return (Set<ConnectionListener>) declaredField.get(connection);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return connectionListeners;
    }
}
