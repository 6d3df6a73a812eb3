package co.weldania.core;

import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.DaoSession;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Look-ups on the chat database by entity id; each returns null when nothing matches.
 */
public class DaoHelper {

    /**
     * The session the look-ups run on.
     */
    public static DaoSession startSession() {
        return DaoCore.daoSession;
    }

    public static Thread getThread(String entityID) {
        return getEntity(Thread.class, entityID);
    }

    public static User getUser(String entityID) {
        return getEntity(User.class, entityID);
    }

    /**
     * The entity of the class (User, Thread or Message) with the entity id.
     */
    public static <T> T getEntity(Class<T> c, String entityID) {
        AbstractDao<?, ?> dao = DaoCore.daoSession.getDao(c);
        Property entityIdProperty = null;
        for (Property property : dao.getProperties()) {
            if (property.name.equals("entityID")) {
                entityIdProperty = property;
            }
        }
        List<T> list = DaoCore.daoSession.queryBuilder(c).where(entityIdProperty.eq(entityID)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The thread whose members are exactly the given users.
     */
    public static Thread fetchThreadWithUsers(List<User> users) {
        Set<Long> ids = new HashSet<>();
        for (User user : users) {
            ids.add(user.getId());
        }
        for (Thread thread : DaoCore.daoSession.getThreadDao().loadAll()) {
            Set<Long> memberIds = new HashSet<>();
            for (User member : thread.getUsers()) {
                memberIds.add(member.getId());
            }
            if (memberIds.equals(ids)) {
                return thread;
            }
        }
        return null;
    }
}
