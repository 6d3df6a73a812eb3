package co.weldania.core.dao;

import android.content.Context;

import java.util.List;

/**
 * Opens the chat database and holds its session.
 */
public class DaoCore {

    /**
     * Database used until a user is known; each signed-in user gets a database named after the
     * local part of the jid.
     */
    public static final String DB_NAME = "chat-db";

    public static DaoSession daoSession;

    public static void init(Context context) {
        init(context, DB_NAME);
    }

    public static void init(Context context, String dbName) {
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        daoSession = DaoMaster.newDevSession(context, dbName);
    }

    /**
     * A new, not yet stored entity of the class; createEntity stores it.
     */
    public static <T> T getEntityForClass(Class<T> c) {
        try {
            return c.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void createEntity(Object entity) {
        daoSession.insert(entity);
    }

    public static void markThreadAsRead(Thread thread) {
        List<Message> messages = thread.getMessages();
        for (Message message : messages) {
            message.setIsRead(true);
        }
        daoSession.getMessageDao().updateInTx(messages);
    }
}
