/*
 * Keeps at most one scheduled task on a single background thread. While it is enabled, that task
 * sends an AnchorIQ heartbeat every minute over whatever connection XMPPManager currently holds.
 * enableBeat starts or cancels the task under the instance lock. Each tick quietly skips when
 * there is no authenticated connection.
 */
package co.weldania.xmpp;

import co.weldania.xmpp.iq.AnchorIQ;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.IQ;

/**
 * While on, tells the anchor-list service every PERIOD_SECONDS that this anchor is still there
 * (AnchorIQ OnlineHeartBeat); the service lists an idle or busy anchor without one as offline.
 */
public class AnchorOnlineHeartBeat {

    public static final int PERIOD_SECONDS = 60;

    private static final AnchorOnlineHeartBeat instance = new AnchorOnlineHeartBeat();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture<?> beat;

    public static AnchorOnlineHeartBeat share() {
        return instance;
    }

    /**
     * Enabling again keeps the one running task, and disabling when none runs does nothing. The
     * first beat goes out a full period (60 s) after enabling, not at once.
     */
    public synchronized void enableBeat(boolean enable) {
        if (enable && beat == null) {
            beat = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
        } else if (!enable && beat != null) {
            beat.cancel(false);
            beat = null;
        }
    }

    private void send() {
        AbstractXMPPConnection connection = XMPPManager.shared().getConnection();
        if (connection == null || !connection.isAuthenticated()) {
            return;
        }
        AnchorIQ iq = new AnchorIQ(AnchorIQ.ActionType.OnlineHeartBeat, null, null);
        iq.setTo(XMPPManager.shared().getAnchorListServiceName());
        iq.setType(IQ.Type.set);
        // Send failures are only printed, so the fixed-rate task keeps running; an exception
        // escaping run() would cancel all later beats.
        try {
            connection.sendStanza(iq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
