/*
 * Maps UserThreadLink objects to the three-column USER_THREAD_LINK table through greenDAO's
 * AbstractDao. Property ordinals, SQL parameter indexes and cursor offsets follow one fixed order:
 * id, userId, threadId. The bindValues overloads write an entity into an insert or update
 * statement. The readEntity overloads turn a cursor row back into an object. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the entity. createTable has to run before any
 * other call touches the table.
 */
package co.weldania.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_THREAD_LINK".
*/
public class UserThreadLinkDao extends AbstractDao<UserThreadLink, Long> {

    /**
     * The quoted table name in the CREATE and DROP statements below must keep this exact spelling.
     */
    public static final String TABLENAME = "USER_THREAD_LINK";

    /**
     * Properties of entity UserThreadLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 to 2 is the column's position in createTable and its offset from the
         * cursor start; its bind parameter index is one higher. Only Id is flagged as the primary
         * key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ThreadId = new Property(2, Long.class, "threadId", false, "THREAD_ID");
    }

    public UserThreadLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error is raised, so calling this
        // on every start is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_THREAD_LINK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"THREAD_ID\" INTEGER);"); // 2: threadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_THREAD_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserThreadLink entity) {
        // Clearing first stops a reused statement from keeping a value from the previous entity.
        // Any field left unbound here is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1 in SQLite, so id goes to 1, userId to 2 and threadId to
            // 3. For example, userId null with threadId 7 binds only 3 = 7 and stores USER_ID as
            // NULL.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(3, threadId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserThreadLink entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own SQLiteStatement class.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(3, threadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so a row holding other columns
        // first can still be read. A NULL _id becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserThreadLink readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null Long instead of the 0 that getLong would return.
        UserThreadLink entity = new UserThreadLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // threadId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserThreadLink entity, int offset) {
        // Fills an existing instance in place with the same NULL checks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setThreadId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserThreadLink entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, which SQLite treats as the row id. An insert with
        // a null id therefore gets a fresh row id, and this copies it into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserThreadLink entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserThreadLink entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update calls on this table.
        return true;
    }
    
}
