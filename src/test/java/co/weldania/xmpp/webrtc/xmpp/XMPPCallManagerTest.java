package co.weldania.xmpp.webrtc.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.live.videochat.stubs.xmpp.CallSignalingComponent;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Two users on prosody with the call signalling component, each running its own copy of the app's
 * call classes, place, answer and end calls through XMPPCallManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XMPPCallManagerTest {

    /**
     * What the test asks of a user; CallUser answers it inside that user's own loader.
     */
    public interface Party {
        /**
         * Signs a new account in; returns its jid.
         */
        String login() throws Exception;

        void logout();

        String placeCall(String callee, boolean withEngine);

        String awaitCallIn(long timeoutMs) throws InterruptedException;

        void accept(String sid);

        String state(String sid);

        String endReason(String sid);

        void hangUp(String sid);

        void sendRtc(String sid, String to, String message, int msgNo);

        List<String> received(String sid);

        /** The last blur state the other side sent for the call, or null if none. */
        Boolean blurred(String sid);
    }

    private static final long RING_TIMEOUT_MS = 3000;

    private CallSignalingComponent component;
    private Party alice;
    private Party bob;
    private String bobJid;

    @Before
    public void setUp() throws Exception {
        component = new CallSignalingComponent("video.localhost", "127.0.0.1", 5347, "video-hub-secret",
                RING_TIMEOUT_MS, 15000, Collections.singletonList("stun:localhost:3478"));
        component.start();
        alice = newUser("alice");
        alice.login();
        bob = newUser("bob");
        bobJid = bob.login();
    }

    @After
    public void tearDown() throws Exception {
        alice.logout();
        bob.logout();
        component.stop();
    }

    /** A user of the app with its own loader, preferences and database: a second phone. */
    public static Party newUser(String name) throws Exception {
        return newUser(name, "u");
    }

    /** newUser whose account name starts with accountPrefix ("anchor" for an anchor). */
    public static Party newUser(String name, String accountPrefix) throws Exception {
        ClassLoader loader = new SeparateAppLoader(XMPPCallManagerTest.class.getClassLoader(),
                Collections.singleton(Party.class.getName()));
        final String prefix = name + "_";
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SharedPreferences getSharedPreferences(String file, int mode) {
                return super.getSharedPreferences(prefix + file, mode);
            }
        };
        return (Party) loader.loadClass("co.weldania.xmpp.CallUser").getConstructor(Context.class, String.class)
                .newInstance(context, accountPrefix);
    }

    /**
     * Waits up to ten seconds for the condition. Robolectric's clock, which delayed messages on
     * the app's handler threads go by, is moved on with the real one.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Places a call from alice that bob accepts, and waits until both calls are established.
     */
    private String establishedCall() throws Exception {
        String sid = alice.placeCall(bobJid, true);
        assertEquals(sid, bob.awaitCallIn(5000));
        bob.accept(sid);
        await(() -> "CALLING".equals(alice.state(sid)) && "CALLING".equals(bob.state(sid)));
        return sid;
    }

    @Test
    public void placedCallReachesCalleesCallInListener() throws Exception {
        String sid = alice.placeCall(bobJid, true);
        assertEquals(sid, bob.awaitCallIn(5000));
    }

    @Test
    public void acceptedCallIsEstablishedOnBothSides() throws Exception {
        establishedCall();
    }

    @Test
    public void hangUpByEitherSideEndsBoth() throws Exception {
        String first = establishedCall();
        alice.hangUp(first);
        // the end reason is recorded just after the state changes
        await(() -> "CANCEL".equals(alice.state(first)) && "CANCEL".equals(bob.state(first)) && bob.endReason(first) != null);
        assertEquals("by_terminate", bob.endReason(first));

        String second = establishedCall();
        bob.hangUp(second);
        await(() -> "CANCEL".equals(alice.state(second)) && "CANCEL".equals(bob.state(second)) && alice.endReason(second) != null);
        assertEquals("by_terminate", alice.endReason(second));
    }

    @Test
    public void unansweredCallTimesOut() throws Exception {
        String sid = alice.placeCall(bobJid, true);
        assertNotNull(bob.awaitCallIn(5000));
        await(() -> "timeout".equals(alice.endReason(sid)) && "timeout".equals(bob.endReason(sid)));
        assertEquals("CANCEL", alice.state(sid));
    }

    /** The server answers the call request with an error: the call ends then, not at the timeout. */
    @Test
    public void callRefusedByTheServerEndsAtOnce() throws Exception {
        component.stop();
        String sid = alice.placeCall(bobJid, true);
        await(() -> "call_type_err".equals(alice.endReason(sid)));
    }

    @Test
    public void rtcMessagesSentOutOfOrderAreDeliveredInOrder() throws Exception {
        // Only bob runs the engine, so the messages below are the only ones alice sends.
        String sid = alice.placeCall(bobJid, false);
        assertEquals(sid, bob.awaitCallIn(5000));
        bob.accept(sid);
        for (int no : new int[]{2, 0, 1}) {
            alice.sendRtc(sid, bobJid, "{\"type\":\"test\",\"no\":" + no + "}", no);
        }
        await(() -> bob.received(sid).size() == 3);
        assertEquals(Arrays.asList("{\"type\":\"test\",\"no\":0}", "{\"type\":\"test\",\"no\":1}",
                "{\"type\":\"test\",\"no\":2}"), bob.received(sid));
    }
}
