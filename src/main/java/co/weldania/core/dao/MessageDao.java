/*
 * Maps Message objects to the fifteen-column MESSAGE table for greenDAO. DateTime is converted to
 * an INTEGER millisecond count through DateTimeConverter, the two flags to INTEGER 0 or 1, and the
 * meta map to TEXT through MetaConverter. Static methods create and drop the table. Instance
 * methods bind an entity into a statement by column position, build or refill entities from cursor
 * rows, and copy the SQLite row id back after an insert. Each entity it attaches receives this
 * DAO's session, so its thread and sender relations and update can work. _queryThread_Messages
 * lists one thread's messages by date through a single cached query.
 */
package co.weldania.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Date is declared Long because the column holds converted milliseconds, and Meta is
         * declared String because the map is stored as converted text. Query conditions on these
         * two properties must use those database types, for example a millisecond count rather
         * than a DateTime.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property ThreadId = new Property(2, Long.class, "threadId", false, "THREAD_ID");
        public final static Property SenderId = new Property(3, Long.class, "senderId", false, "SENDER_ID");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Delivered = new Property(8, Integer.class, "delivered", false, "DELIVERED");
        public final static Property IsRead = new Property(9, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsPlayed_sns = new Property(10, Boolean.class, "isPlayed_sns", false, "IS_PLAYED_SNS");
        public final static Property TranslateText_sns = new Property(11, String.class, "translateText_sns", false, "TRANSLATE_TEXT_SNS");
        public final static Property ResourcesPath = new Property(12, String.class, "resourcesPath", false, "RESOURCES_PATH");
        public final static Property ThumbnailResourcesPath = new Property(13, String.class, "thumbnailResourcesPath", false, "THUMBNAIL_RESOURCES_PATH");
        public final static Property Meta = new Property(14, String.class, "meta", false, "META");
    }

    /**
     * Kept with its concrete type so attachEntity can pass it to Message.__setDaoSession.
     */
    private DaoSession daoSession;

    /**
     * One converter of each kind per DAO, shared by all binds and reads.
     */
    private final DateTimeConverter dateConverter = new DateTimeConverter();
    private final MetaConverter metaConverter = new MetaConverter();

    /**
     * Built on the first _queryThread_Messages call and then reused; the check and the build run
     * under synchronized(this).
     */
    private Query<Message> thread_MessagesQuery;

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Running it on
        // an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE holds INTEGER milliseconds, IS_READ and IS_PLAYED_SNS hold INTEGER 0 or 1, and META
        // holds converted TEXT. The ordinal after each column is the one the binds and cursor
        // reads use.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_ID\" TEXT," + // 1: entityID
                "\"THREAD_ID\" INTEGER," + // 2: threadId
                "\"SENDER_ID\" INTEGER," + // 3: senderId
                "\"TEXT\" TEXT," + // 4: text
                "\"DATE\" INTEGER," + // 5: date
                "\"TYPE\" INTEGER," + // 6: type
                "\"STATUS\" INTEGER," + // 7: status
                "\"DELIVERED\" INTEGER," + // 8: delivered
                "\"IS_READ\" INTEGER," + // 9: isRead
                "\"IS_PLAYED_SNS\" INTEGER," + // 10: isPlayed_sns
                "\"TRANSLATE_TEXT_SNS\" TEXT," + // 11: translateText_sns
                "\"RESOURCES_PATH\" TEXT," + // 12: resourcesPath
                "\"THUMBNAIL_RESOURCES_PATH\" TEXT," + // 13: thumbnailResourcesPath
                "\"META\" TEXT);"); // 14: meta
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true the statement becomes DROP TABLE IF EXISTS, which does nothing
        // when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous message's value in that slot; a cleared slot is
        // written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so column ordinal 0 is bound at index 1.
            stmt.bindLong(1, id);
        }
 
        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }
 
        Long threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(3, threadId);
        }
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(4, senderId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        DateTime date = entity.getDate();
        if (date != null) {
            // The null check must come first because the converter cannot take null. For example,
            // a DateTime at 1000 ms after the epoch binds 1000.
            stmt.bindLong(6, dateConverter.convertToDatabaseValue(date));
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer delivered = entity.getDelivered();
        if (delivered != null) {
            stmt.bindLong(9, delivered);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0. A null flag leaves the column NULL rather than
            // false.
            stmt.bindLong(10, isRead ? 1L: 0L);
        }
 
        Boolean isPlayed_sns = entity.getIsPlayed_sns();
        if (isPlayed_sns != null) {
            stmt.bindLong(11, isPlayed_sns ? 1L: 0L);
        }
 
        String translateText_sns = entity.getTranslateText_sns();
        if (translateText_sns != null) {
            stmt.bindString(12, translateText_sns);
        }
 
        String resourcesPath = entity.getResourcesPath();
        if (resourcesPath != null) {
            stmt.bindString(13, resourcesPath);
        }
 
        String thumbnailResourcesPath = entity.getThumbnailResourcesPath();
        if (thumbnailResourcesPath != null) {
            stmt.bindString(14, thumbnailResourcesPath);
        }
 
        Map<String, Object> meta = entity.getMeta();
        if (meta != null) {
            // The whole map becomes one TEXT value. A non-null but empty map is still passed to
            // the converter and bound; only a null map leaves NULL.
            stmt.bindString(15, metaConverter.convertToDatabaseValue(meta));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // This is the same mapping as the DatabaseStatement overload, for the platform
        // SQLiteStatement. Both overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }
 
        Long threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(3, threadId);
        }
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(4, senderId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        DateTime date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, dateConverter.convertToDatabaseValue(date));
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer delivered = entity.getDelivered();
        if (delivered != null) {
            stmt.bindLong(9, delivered);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L: 0L);
        }
 
        Boolean isPlayed_sns = entity.getIsPlayed_sns();
        if (isPlayed_sns != null) {
            stmt.bindLong(11, isPlayed_sns ? 1L: 0L);
        }
 
        String translateText_sns = entity.getTranslateText_sns();
        if (translateText_sns != null) {
            stmt.bindString(12, translateText_sns);
        }
 
        String resourcesPath = entity.getResourcesPath();
        if (resourcesPath != null) {
            stmt.bindString(13, resourcesPath);
        }
 
        String thumbnailResourcesPath = entity.getThumbnailResourcesPath();
        if (thumbnailResourcesPath != null) {
            stmt.bindString(14, thumbnailResourcesPath);
        }
 
        Map<String, Object> meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(15, metaConverter.convertToDatabaseValue(meta));
        }
    }

    @Override
    protected final void attachEntity(Message entity) {
        // Runs the base hook, then hands the message this session so getThread, getSender and
        // update work on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. It is 0 for a plain query and
        // larger when other columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset plus 0 to 14 in Properties order. NULL cells stay null, DATE
        // and META go back through their converters, and each flag is read as a short that is true
        // for any non-zero value, so a stored 2 reads as true.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // entityID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // threadId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // senderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : dateConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // date
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // delivered
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isRead
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isPlayed_sns
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // translateText_sns
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourcesPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnailResourcesPath
            cursor.isNull(offset + 14) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 14)) // meta
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing object in place using the same offsets and conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThreadId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The converter is called only for a non-NULL DATE, since it unboxes its argument.
        entity.setDate(cursor.isNull(offset + 5) ? null : dateConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDelivered(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any non-zero stored value becomes true. NULL stays null, and wasRead then reports false.
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsPlayed_sns(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTranslateText_sns(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResourcesPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnailResourcesPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMeta(cursor.isNull(offset + 14) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 14)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the row id SQLite returns for the insert becomes the
        // message id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this dereferences the entity, so a null message throws. A null id counts
        // as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that messages may be updated in place, which Message.update relies on.
        return true;
    }
    
    /** Internal query to resolve the "messages" to-many relationship of Thread. */
    public List<Message> _queryThread_Messages(Long threadId) {
        // The build is synchronized, so two callers cannot both build and assign the cached query;
        // it is built once per DAO.
        synchronized (this) {
            if (thread_MessagesQuery == null) {
                QueryBuilder<Message> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0. The actual thread id is set on each call
                // below.
                queryBuilder.where(Properties.ThreadId.eq(null));
                // The raw clause refers to the query's table alias T and sorts by stored
                // milliseconds, oldest first. In SQLite's ascending order, rows with a NULL date
                // come before all others.
                queryBuilder.orderRaw("T.'DATE' ASC");
                thread_MessagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter does not disturb other threads using the shared query.
        Query<Message> query = thread_MessagesQuery.forCurrentThread();
        // For example, a threadId of 42 limits the result to rows whose THREAD_ID is 42.
        query.setParameter(0, threadId);
        // Returns a new list of the matching messages, each passed through this DAO's
        // attachEntity.
        return query.list();
    }

}
