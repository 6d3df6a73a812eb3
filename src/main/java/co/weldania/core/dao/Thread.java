package co.weldania.core.dao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A conversation. For a private thread entityID is the peer's bare jid; type holds ThreadType flags.
 */
public class Thread {

    private Long id;
    private String entityID;
    private Integer type;
    private Date creationDate;
    private String creatorEntityId;

    public Thread(Long id, String entityID, Integer type, Date creationDate, String creatorEntityId) {
        this.id = id;
        this.entityID = entityID;
        this.type = type;
        this.creationDate = creationDate;
        this.creatorEntityId = creatorEntityId;
    }

    public Thread() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityID() {
        return this.entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatorEntityId() {
        return this.creatorEntityId;
    }

    public void setCreatorEntityId(String creatorEntityId) {
        this.creatorEntityId = creatorEntityId;
    }

    private List<User> users;

    private List<Message> messages;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ThreadDao myDao;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<User> getUsers() {
        if (users == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            List<User> usersNew = targetDao._queryThread_Users(id);
            synchronized (this) {
                if (users == null) {
                    users = usersNew;
                }
            }
        }
        return users;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUsers() {
        users = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset), oldest message first.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Message> getMessages() {
        if (messages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            List<Message> messagesNew = targetDao._queryThread_Messages(id);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessages() {
        messages = null;
    }

    public void addUsers(User... users) {
        for (User user : users) {
            addUser(user);
        }
    }

    public void addUsers(List<User> users) {
        for (User user : users) {
            addUser(user);
        }
    }

    /**
     * Links the user to this thread, unless already linked, and stores the thread.
     */
    public void addUser(User user) {
        for (User member : getUsers()) {
            if (member.getId().equals(user.getId())) {
                return;
            }
        }
        daoSession.getUserThreadLinkDao().insert(new UserThreadLink(null, user.getId(), id));
        resetUsers();
        update();
    }

    /**
     * Moves the message into this thread and stores it.
     */
    public void addMessage(Message message) {
        message.setThread(this);
        message.update();
        resetMessages();
    }

    public boolean containsMessageWithID(String entityID) {
        for (Message message : getMessages()) {
            if (entityID != null && entityID.equals(message.getEntityID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest message, or null for an empty thread.
     */
    public Message lastMessage() {
        List<Message> list = getMessages();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int getUnreadMessagesAmount() {
        int count = 0;
        for (Message message : getMessages()) {
            if (!message.wasRead()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Whether the type shares a flag with the given ThreadType mask.
     */
    public boolean typeIs(int type) {
        return this.type != null && (this.type & type) != 0;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getThreadDao() : null;
    }
}
