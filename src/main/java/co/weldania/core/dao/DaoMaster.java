/*
 * Sets up a greenDAO database of eight entity tables: it creates and drops those tables, registers
 * their DAO classes and hands out sessions. The constructor registers each DAO class for schema
 * version 1, and every session is built from the resulting config map and the same database.
 * OpenHelper creates all tables when the database file is first made. DevOpenHelper handles any
 * version change by dropping every table and creating it again, so stored rows are lost.
 * newDevSession chains these steps: it opens a writable database through DevOpenHelper, wraps it
 * in a DaoMaster and returns a session.
 */
package co.weldania.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and both OpenHelper constructors pass the literal 1 instead of this
     * constant, so they must be kept equal to it.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, a table that already exists is left alone; onCreate passes false
     * because it runs on a newly created file.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactLinkDao.createTable(db, ifNotExists);
        FollowerLinkDao.createTable(db, ifNotExists);
        LinkedAccountDao.createTable(db, ifNotExists);
        ThreadDao.createTable(db, ifNotExists);
        UserThreadLinkDao.createTable(db, ifNotExists);
        VideoHistoryInfoDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, a table that is already missing does not make the whole drop fail.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactLinkDao.dropTable(db, ifExists);
        FollowerLinkDao.dropTable(db, ifExists);
        LinkedAccountDao.dropTable(db, ifExists);
        ThreadDao.dropTable(db, ifExists);
        UserThreadLinkDao.dropTable(db, ifExists);
        VideoHistoryInfoDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database database = new DevOpenHelper(context, name).getWritableDb();
        DaoSession daoSession = new DaoMaster(database).newSession();
        return daoSession;
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase adapter and then registers the
     * DAOs through the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(ContactLinkDao.class);
        registerDaoClass(FollowerLinkDao.class);
        registerDaoClass(LinkedAccountDao.class);
        registerDaoClass(ThreadDao.class);
        registerDaoClass(UserThreadLinkDao.class);
        registerDaoClass(VideoHistoryInfoDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With a Session identity scope, loading the same key twice in one session returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

    }


    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Message is built but never used
            new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            // The drop must come before onCreate, because onCreate creates tables without "if not
            // exists" and would fail on a table that is still there; for example, an upgrade from
            // 1 to 2 leaves all eight tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }

    }

}
