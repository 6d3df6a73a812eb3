package com.live.videochat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.weldania.xmpp.XMPPManager;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.login.ChatConnectionManager;
import com.live.videochat.module.messages.manager.MessagesManager;
import com.live.videochat.module.notification.NotificationHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The process-wide state that a test of the running app starts from and leaves behind. The app's
 * singletons outlive a test, and Robolectric clears the main looper between tests: a main-thread
 * subscriber whose delivery was dropped there hears nothing more.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A fresh install: no stored login, no chat screen open, the listening singletons made anew. */
    public static void freshStart() throws Exception {
        SessionManager.getInstance().clearSession();
        ChatManager.getInstance().reset();
        ChatManager.getInstance().secondaryChat = null;
        set(ChatConnectionManager.SingletonHolder.class, null, "INSTANCE", create(ChatConnectionManager.class));
        set(NotificationHelper.class, null, "instance", create(NotificationHelper.class));
        set(ChatManager.class, ChatManager.getInstance(), "eventHub", null);
        set(MessagesManager.class, MessagesManager.getInstance(), "eventDispatcher", null);
    }

    /** Logs out and lets the events still under way reach the main looper before the test ends. */
    public static void end() {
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
}
