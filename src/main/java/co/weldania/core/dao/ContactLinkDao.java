/*
 * greenDAO data-access object that maps ContactLink to CONTACT_LINK. Properties names the three
 * columns by index, and createTable and dropTable manage the schema. bindValues writes an entity
 * into positional statement parameters, readEntity and readKey rebuild it from a cursor, and
 * updateKeyAfterInsert copies the new row id back. The Properties ordinals, the CREATE TABLE
 * column list, the 1-based binds and the cursor offsets must all keep the same column order.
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
 * DAO for table "CONTACT_LINK".
*/
public class ContactLinkDao extends AbstractDao<ContactLink, Long> {

    public static final String TABLENAME = "CONTACT_LINK";

    /**
     * Properties of entity ContactLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag true marks id as the primary key, stored in the
         * Android-conventional _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property LinkOwnerUserId = new Property(2, Long.class, "linkOwnerUserId", false, "LINK_OWNER_USER_ID");
    }

    public ContactLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CONTACT_LINK"
        // (...), so calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert with a null id
        // lets SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_LINK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LINK_OWNER_USER_ID\" INTEGER);"); // 2: linkOwnerUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactLink entity) {
        // Clearing first makes fields skipped as null bind as NULL on a reused statement, instead
        // of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one ahead of the Properties ordinal: id goes to 1,
            // userId to 2 and linkOwnerUserId to 3.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long linkOwnerUserId = entity.getLinkOwnerUserId();
        if (linkOwnerUserId != null) {
            stmt.bindLong(3, linkOwnerUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactLink entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long linkOwnerUserId = entity.getLinkOwnerUserId();
        if (linkOwnerUserId != null) {
            stmt.bindLong(3, linkOwnerUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. A null _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactLink readEntity(Cursor cursor, int offset) {
        ContactLink entity = new ContactLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // linkOwnerUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactLink entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLinkOwnerUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactLink entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates and deletes by key can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactLink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactLink entity) {
        // A null id means the entity has not been inserted yet. Unlike getKey, this method does
        // not guard against a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
