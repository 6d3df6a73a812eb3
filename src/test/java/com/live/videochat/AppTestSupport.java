package com.live.videochat;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.webrtc.xmpp.Call;
import co.weldania.xmpp.webrtc.xmpp.XMPPCallManager;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.TranslationManager;
import com.live.videochat.module.login.ChatConnectionManager;
import com.live.videochat.module.messages.manager.MessagesManager;
import com.live.videochat.module.notification.NotificationHelper;
import com.live.videochat.stubs.api.ApiStandIn;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/**
 * The process-wide state that a test of the running app starts from and leaves behind. The app's
 * singletons outlive a test, and Robolectric clears the main looper between tests: a main-thread
 * subscriber whose delivery was dropped there hears nothing more.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * The app pointed at prosody and the shared API stand-in, as a fresh install; returns the
     * stand-in.
     */
    public static ApiStandIn startApp() throws Exception {
        System.setProperty(XMPPManager.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(XMPPManager.PORT_PROPERTY, "5222");
        ApiStandIn standIn = ApiStandIn.startShared();
        freshStart();
        return standIn;
    }

    /** A fresh install: no stored login, no chat screen open, the listening singletons made anew. */
    public static void freshStart() throws Exception {
        // App's crash handler keeps the trace to itself: printed first, so a run shows it
        final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            throwable.printStackTrace();
            crashHandler.uncaughtException(thread, throwable);
        });
        SessionManager.getInstance().clearSession();
        ChatManager.getInstance().reset();
        ChatManager.getInstance().secondaryChat = null;
        set(ChatConnectionManager.SingletonHolder.class, null, "INSTANCE", create(ChatConnectionManager.class));
        set(NotificationHelper.class, null, "instance", create(NotificationHelper.class));
        // it listens to the preferences of the App it was made under
        set(TranslationManager.class, null, "instance", null);
        set(ChatManager.class, ChatManager.getInstance(), "eventHub", null);
        set(MessagesManager.class, MessagesManager.getInstance(), "eventDispatcher", null);
    }

    /** Logs out and lets the events still under way reach the main looper before the test ends. */
    public static void end() {
        // a call left ringing or open ends with the test, as with the process: its heartbeat
        // would otherwise read the next test's user, null until login, and crash its thread
        for (Call call : new ArrayList<>(XMPPCallManager.shared().mCallList)) {
            if (call != null) {
                XMPPCallManager.shared().handleCallEnd(call.getSid(), "test_end", null);
            }
        }
        XMPPManager.shared().logout();
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity that activity starts, running the main looper in real time meanwhile. */
    public static Intent awaitStarted(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        fail("no activity started");
        return null;
    }

    /**
     * The next start of screen by activity, past other screens' starts: the splash screen that
     * App's crash handler restarts when a thread left from an earlier test fails.
     */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws Exception {
        while (true) {
            Intent next = awaitStarted(activity);
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
    }

    /** Lays list out on a 1080x1920 screen and taps its item at index, as the user taps it. */
    public static void tapItem(RecyclerView list, int index) {
        ChatTestSupport.layOut(list);
        tap(list.getChildAt(index));
    }

    /**
     * Lays view's screen out at 1080x1920 and taps view as a user would: fails unless it is shown
     * with a size.
     */
    public static void tap(View view) {
        ChatTestSupport.layOut(view.getRootView());
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s for the condition, running the main looper in real time meanwhile. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    private static Object create(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The binding of the dialog shown last. */
    public static <T extends ViewDataBinding> T dialogBinding(Class<T> type) {
        View found = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                view -> type.isInstance(DataBindingUtil.getBinding(view)));
        assertTrue("no " + type.getSimpleName() + " shown", found != null);
        return type.cast(DataBindingUtil.getBinding(found));
    }

    /** The first view, depth first from view itself, that test accepts; null if none. */
    public static View findView(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
