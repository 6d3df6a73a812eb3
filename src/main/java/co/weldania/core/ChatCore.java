package co.weldania.core;

import co.weldania.core.dao.User;
import co.weldania.core.events.EventBus;
import co.weldania.core.handlers.AuthenticationHandler;
import co.weldania.core.handlers.CoreHandler;
import co.weldania.core.handlers.ThreadHandler;
import co.weldania.core.handlers.UploadHandler;
import co.weldania.core.handlers.WebIQHandler;

/**
 * Entry point of the chat SDK: the current user, the event bus, the threads and the handlers the
 * network module installed.
 */
public class ChatCore {

    private static final EventBus events = new EventBus();

    private static final ThreadHandler threadManager = new ThreadHandler();

    /**
     * The signed-in user from the database, or null.
     */
    public static User currentUser() {
        if (ChatSession.getInstance().getCurrentUserJid() == null) {
            return null;
        }
        return DaoHelper.getUser(ChatSession.getInstance().getCurrentUserJid());
    }

    public static EventBus events() {
        return events;
    }

    public static ThreadHandler threadManager() {
        return threadManager;
    }

    public static CoreHandler getCore() {
        return NetworkManager.shared().adapter.core;
    }

    public static AuthenticationHandler auth() {
        return NetworkManager.shared().adapter.auth;
    }

    public static UploadHandler upload() {
        return NetworkManager.shared().adapter.upload;
    }

    public static WebIQHandler getNetworkApi() {
        return NetworkManager.shared().adapter.webIQ;
    }
}
