/*
 * Chat message entity that carries ids, text, a date, numeric type, status and delivery fields,
 * read and played flags, two paths and a free-form meta map. Once MessageDao attaches it, it holds
 * that DAO session. getThread and getSender then load the linked Thread and User by their foreign
 * ids on demand, caching each until the id changes, and update writes the object back. setThread
 * and setSender keep the related object, its id and the cache key in step. valueForKey and
 * setValueForKey work on the meta map, which is created on the first write.
 */
package co.weldania.core.dao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * A chat message. Its media urls, sticker, audio and gift values are kept in the meta key/value map.
 */
public class Message {

    private Long id;
    private String entityID;
    private Long threadId;
    private Long senderId;
    private String text;
    private DateTime date;
    private Integer type;
    private Integer status;
    private Integer delivered;
    private Boolean isRead;
    private Boolean isPlayed_sns;
    private String translateText_sns;
    private String resourcesPath;
    private String thumbnailResourcesPath;
    /**
     * Null until set or until the first setValueForKey call. It is stored as one TEXT value
     * through MetaConverter.
     */
    private Map<String, Object> meta;

    /**
     * The argument order matches MessageDao's column ordinals 0 to 14, which its cursor read
     * relies on.
     */
    public Message(Long id, String entityID, Long threadId, Long senderId, String text, DateTime date, Integer type, Integer status, Integer delivered, Boolean isRead, Boolean isPlayed_sns, String translateText_sns, String resourcesPath, String thumbnailResourcesPath, Map<String, Object> meta) {
        this.id = id;
        this.entityID = entityID;
        this.threadId = threadId;
        this.senderId = senderId;
        this.text = text;
        this.date = date;
        this.type = type;
        this.status = status;
        this.delivered = delivered;
        this.isRead = isRead;
        this.isPlayed_sns = isPlayed_sns;
        this.translateText_sns = translateText_sns;
        this.resourcesPath = resourcesPath;
        this.thumbnailResourcesPath = thumbnailResourcesPath;
        this.meta = meta;
    }

    public Message() {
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

    public Long getThreadId() {
        return this.threadId;
    }

    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }

    public Long getSenderId() {
        return this.senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DateTime getDate() {
        return this.date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDelivered() {
        return this.delivered;
    }

    public void setDelivered(Integer delivered) {
        this.delivered = delivered;
    }

    public Boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsPlayed_sns() {
        return this.isPlayed_sns;
    }

    public void setIsPlayed_sns(Boolean isPlayed_sns) {
        this.isPlayed_sns = isPlayed_sns;
    }

    public String getTranslateText_sns() {
        return this.translateText_sns;
    }

    public void setTranslateText_sns(String translateText_sns) {
        this.translateText_sns = translateText_sns;
    }

    public String getResourcesPath() {
        return this.resourcesPath;
    }

    public void setResourcesPath(String resourcesPath) {
        this.resourcesPath = resourcesPath;
    }

    public String getThumbnailResourcesPath() {
        return this.thumbnailResourcesPath;
    }

    public void setThumbnailResourcesPath(String thumbnailResourcesPath) {
        this.thumbnailResourcesPath = thumbnailResourcesPath;
    }

    public Map<String, Object> getMeta() {
        return this.meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageDao myDao;

    /**
     * Cached related Thread. thread__resolvedKey records the threadId it was loaded for, so a
     * changed threadId triggers a reload.
     */
    private Thread thread;
    private transient Long thread__resolvedKey;

    private User sender;
    private transient Long sender__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Thread getThread() {
        // The key is read once, so the comparison and the load use the same id. For example, after
        // a load for threadId 5, setThreadId(7) leaves the cached key 5 unequal to 7, so the next
        // call loads 7. With a null threadId the cached key stays null, so every call goes back to
        // the DAO.
        Long __key = this.threadId;
        if (thread__resolvedKey == null || !thread__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for an object no MessageDao has attached, such as one built with new and
                // not yet inserted, or after __setDaoSession(null).
                throw new DaoException("Entity is detached from DAO context");
            }
            ThreadDao targetDao = daoSession.getThreadDao();
            // The load runs outside the lock. Only the pair of writes is synchronized, so the
            // cached object and its key change together.
            Thread threadNew = targetDao.load(__key);
            synchronized (this) {
                thread = threadNew;
                thread__resolvedKey = __key;
            }
        }
        return thread;
    }

    /**
     * Sets the object, its id and the cache key together, so a later getThread returns this object
     * without a database load. A null thread clears threadId. Nothing is saved until update or
     * another DAO write.
     */
    public void setThread(Thread thread) {
        synchronized (this) {
            this.thread = thread;
            threadId = thread == null ? null : thread.getId();
            thread__resolvedKey = threadId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getSender() {
        // Follows the same caching rule as getThread, keyed on senderId and loaded through the
        // user DAO.
        Long __key = this.senderId;
        if (sender__resolvedKey == null || !sender__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User senderNew = targetDao.load(__key);
            synchronized (this) {
                sender = senderNew;
                sender__resolvedKey = __key;
            }
        }
        return sender;
    }

    /**
     * Sets the sender object, its id and the cache key together. A null sender clears senderId.
     */
    public void setSender(User sender) {
        synchronized (this) {
            this.sender = sender;
            senderId = sender == null ? null : sender.getId();
            sender__resolvedKey = senderId;
        }
    }

    /**
     * Returns null both when meta is unset and when the key is absent; the two cases cannot be
     * told apart.
     */
    public Object valueForKey(String key) {
        return meta == null ? null : meta.get(key);
    }

    /**
     * Creates a HashMap on first use, and an existing key is overwritten. Because the whole map is
     * stored as one column, a change reaches the database only when the message is written again.
     */
    public void setValueForKey(Object value, String key) {
        if (meta == null) {
            meta = new HashMap<>();
        }
        meta.put(key, value);
    }

    /**
     * The message text, kept under the "text" key; the text column holds a call's length instead.
     */
    public void setTextString(String text) {
        // Only the meta entry changes; the text field and its column keep their value.
        setValueForKey(text, "text");
    }

    public boolean wasRead() {
        // A null flag, such as one read from a NULL column, counts as not read.
        return isRead != null && isRead;
    }

    public boolean wasPlayed_sns() {
        // A null flag counts as not played.
        return isPlayed_sns != null && isPlayed_sns;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // myDao is set only by __setDaoSession, so a message that was never attached cannot be
        // updated this way.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from MessageDao.attachEntity. Passing null detaches the message, so the relation
        // getters and update then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMessageDao() : null;
    }
}
