/*
 * Maps User entities to the USER table and resolves the users of a Thread through the
 * UserThreadLink join table. Column ordinals in Properties drive the whole class: the schema in
 * createTable, the bind index (ordinal plus one) in both bindValues overloads, and the cursor
 * offset in both readEntity methods. Adding or moving a field therefore means changing all of them
 * together. tags and albums pass through StringListConverter and video through
 * AnchorVideoInfoConverter in both directions. _queryThread_Users builds its join query once and
 * reuses it for every thread id.
 */
package co.weldania.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import co.weldania.core.types.AnchorVideoInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 24 with no gaps and must equal the column positions that readEntity
         * reads by offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property RemarkName = new Property(3, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property AvatarURL = new Property(4, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property CountryCode = new Property(5, String.class, "countryCode", false, "COUNTRY_CODE");
        /**
         * Declared Boolean and stored in an INTEGER column as 1 or 0.
         */
        public final static Property Online = new Property(6, Boolean.class, "online", false, "ONLINE");
        public final static Property LastOnline = new Property(7, java.util.Date.class, "lastOnline", false, "LAST_ONLINE");
        public final static Property Availability = new Property(8, String.class, "availability", false, "AVAILABILITY");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property PresenceSubscription = new Property(10, String.class, "presenceSubscription", false, "PRESENCE_SUBSCRIPTION");
        /**
         * The primitive properties (likeCount, addedCount, gender) map to NOT NULL columns and are
         * always bound, never skipped.
         */
        public final static Property LikeCount = new Property(11, long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property AddedCount = new Property(12, int.class, "addedCount", false, "ADDED_COUNT");
        public final static Property DateOfBirth = new Property(13, String.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property PhoneNumber = new Property(15, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Gender = new Property(16, int.class, "gender", false, "GENDER");
        public final static Property TimeZone = new Property(17, String.class, "timeZone", false, "TIME_ZONE");
        /**
         * Declared as String because the column holds the converter's JSON text, not the List.
         */
        public final static Property Tags = new Property(18, String.class, "tags", false, "TAGS");
        public final static Property AboutMe = new Property(19, String.class, "aboutMe", false, "ABOUT_ME");
        public final static Property Talent = new Property(20, String.class, "talent", false, "TALENT");
        public final static Property Welcome = new Property(21, String.class, "welcome", false, "WELCOME");
        public final static Property Albums = new Property(22, String.class, "albums", false, "ALBUMS");
        /**
         * Also a String column: the AnchorVideoInfo object is stored as whatever text its
         * converter produces.
         */
        public final static Property Video = new Property(23, String.class, "video", false, "VIDEO");
        public final static Property Metadata = new Property(24, String.class, "metadata", false, "METADATA");
    }

    /**
     * Passed to every attached User through attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Each converter is created once per DAO and reused for every row; tags and albums use
     * separate instances of the same converter.
     */
    private final StringListConverter tagsConverter = new StringListConverter();
    private final StringListConverter albumsConverter = new StringListConverter();
    private final AnchorVideoInfoConverter videoConverter = new AnchorVideoInfoConverter();

    /**
     * Built lazily on the first relation lookup and then shared; guarded by this DAO's monitor.
     */
    private Query<User> thread_UsersQuery;

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ENTITY_ID is UNIQUE, so inserting a second row with the same non-null jid fails with a
        // constraint error, while SQLite allows several NULL jids. The NOT NULL columns are
        // exactly the three primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENTITY_ID\" TEXT UNIQUE ," + // 1: entityID
                "\"NAME\" TEXT," + // 2: name
                "\"REMARK_NAME\" TEXT," + // 3: remarkName
                "\"AVATAR_URL\" TEXT," + // 4: avatarURL
                "\"COUNTRY_CODE\" TEXT," + // 5: countryCode
                "\"ONLINE\" INTEGER," + // 6: online
                "\"LAST_ONLINE\" INTEGER," + // 7: lastOnline
                "\"AVAILABILITY\" TEXT," + // 8: availability
                "\"STATUS\" TEXT," + // 9: status
                "\"PRESENCE_SUBSCRIPTION\" TEXT," + // 10: presenceSubscription
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 11: likeCount
                "\"ADDED_COUNT\" INTEGER NOT NULL ," + // 12: addedCount
                "\"DATE_OF_BIRTH\" TEXT," + // 13: dateOfBirth
                "\"EMAIL\" TEXT," + // 14: email
                "\"PHONE_NUMBER\" TEXT," + // 15: phoneNumber
                "\"GENDER\" INTEGER NOT NULL ," + // 16: gender
                "\"TIME_ZONE\" TEXT," + // 17: timeZone
                "\"TAGS\" TEXT," + // 18: tags
                "\"ABOUT_ME\" TEXT," + // 19: aboutMe
                "\"TALENT\" TEXT," + // 20: talent
                "\"WELCOME\" TEXT," + // 21: welcome
                "\"ALBUMS\" TEXT," + // 22: albums
                "\"VIDEO\" TEXT," + // 23: video
                "\"METADATA\" TEXT);"); // 24: metadata
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored user; this statement touches no other table, including
        // UserThreadLink.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing matters because greenDAO reuses prepared statements: a null field must leave
        // its parameter unbound (SQL NULL), not carry the previous user's value.
        stmt.clearBindings();
 
        // The index is the ordinal plus one because SQLite bind parameters start at 1 and
        // Properties ordinals at 0. So id (ordinal 0) binds at 1 and metadata (ordinal 24) at 25.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(5, avatarURL);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(6, countryCode);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            // true becomes 1 and false becomes 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(7, online ? 1L: 0L);
        }
 
        java.util.Date lastOnline = entity.getLastOnline();
        if (lastOnline != null) {
            // Epoch milliseconds, rebuilt with new Date(long) when reading.
            stmt.bindLong(8, lastOnline.getTime());
        }
 
        String availability = entity.getAvailability();
        if (availability != null) {
            stmt.bindString(9, availability);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String presenceSubscription = entity.getPresenceSubscription();
        if (presenceSubscription != null) {
            stmt.bindString(11, presenceSubscription);
        }
        // No null check is needed: the getters return primitives and the columns are NOT NULL, so
        // a value is always bound, 0 when never set.
        stmt.bindLong(12, entity.getLikeCount());
        stmt.bindLong(13, entity.getAddedCount());
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(14, dateOfBirth);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(16, phoneNumber);
        }
        // Bound unconditionally, like the two counters above.
        stmt.bindLong(17, entity.getGender());
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(18, timeZone);
        }
 
        List<String> tags = entity.getTags();
        if (tags != null) {
            // The list becomes JSON array text, e.g. ["a","b"]. A null list is left unbound, so
            // the column stays NULL instead of holding the text null.
            stmt.bindString(19, tagsConverter.convertToDatabaseValue(tags));
        }
 
        String aboutMe = entity.getAboutMe();
        if (aboutMe != null) {
            stmt.bindString(20, aboutMe);
        }
 
        String talent = entity.getTalent();
        if (talent != null) {
            stmt.bindString(21, talent);
        }
 
        String welcome = entity.getWelcome();
        if (welcome != null) {
            stmt.bindString(22, welcome);
        }
 
        List<String> albums = entity.getAlbums();
        if (albums != null) {
            // Uses albumsConverter, not tagsConverter; both produce the same JSON form.
            stmt.bindString(23, albumsConverter.convertToDatabaseValue(albums));
        }
 
        AnchorVideoInfo video = entity.getVideo();
        if (video != null) {
            // The text format is defined by AnchorVideoInfoConverter; readEntity must use the same
            // converter to read it back.
            stmt.bindString(24, videoConverter.convertToDatabaseValue(video));
        }
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            // metadata is bound as given, with no conversion.
            stmt.bindString(25, metadata);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings as the DatabaseStatement overload above; any change to one must be
        // repeated here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String entityID = entity.getEntityID();
        if (entityID != null) {
            stmt.bindString(2, entityID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(5, avatarURL);
        }
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(6, countryCode);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(7, online ? 1L: 0L);
        }
 
        java.util.Date lastOnline = entity.getLastOnline();
        if (lastOnline != null) {
            stmt.bindLong(8, lastOnline.getTime());
        }
 
        String availability = entity.getAvailability();
        if (availability != null) {
            stmt.bindString(9, availability);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String presenceSubscription = entity.getPresenceSubscription();
        if (presenceSubscription != null) {
            stmt.bindString(11, presenceSubscription);
        }
        stmt.bindLong(12, entity.getLikeCount());
        stmt.bindLong(13, entity.getAddedCount());
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(14, dateOfBirth);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(16, phoneNumber);
        }
        stmt.bindLong(17, entity.getGender());
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(18, timeZone);
        }
 
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(19, tagsConverter.convertToDatabaseValue(tags));
        }
 
        String aboutMe = entity.getAboutMe();
        if (aboutMe != null) {
            stmt.bindString(20, aboutMe);
        }
 
        String talent = entity.getTalent();
        if (talent != null) {
            stmt.bindString(21, talent);
        }
 
        String welcome = entity.getWelcome();
        if (welcome != null) {
            stmt.bindString(22, welcome);
        }
 
        List<String> albums = entity.getAlbums();
        if (albums != null) {
            stmt.bindString(23, albumsConverter.convertToDatabaseValue(albums));
        }
 
        AnchorVideoInfo video = entity.getVideo();
        if (video != null) {
            stmt.bindString(24, videoConverter.convertToDatabaseValue(video));
        }
 
        String metadata = entity.getMetadata();
        if (metadata != null) {
            stmt.bindString(25, metadata);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Gives the User its UserDao so that update() works; without it update() throws
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column. offset is where this entity's columns start in the cursor, so
        // the same code serves rows that carry other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments go by position in the User constructor's order. A mismatch would quietly put
        // one column's value into another field, since most are Strings. Nullable columns are
        // checked with isNull so NULL becomes a null field, while the three NOT NULL columns are
        // read directly. Converted columns are parsed only when non-null, so a NULL tags column
        // gives a null list, not an empty one. For online, any non-zero stored value reads as
        // true.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // entityID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remarkName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarURL
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // countryCode
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // online
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // lastOnline
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // availability
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // presenceSubscription
            cursor.getLong(offset + 11), // likeCount
            cursor.getInt(offset + 12), // addedCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dateOfBirth
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phoneNumber
            cursor.getInt(offset + 16), // gender
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // timeZone
            cursor.isNull(offset + 18) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 18)), // tags
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // aboutMe
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // talent
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // welcome
            cursor.isNull(offset + 22) ? null : albumsConverter.convertToEntityProperty(cursor.getString(offset + 22)), // albums
            cursor.isNull(offset + 23) ? null : videoConverter.convertToEntityProperty(cursor.getString(offset + 23)), // video
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // metadata
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place, with the same offsets and conversions as the
        // constructor path. setLikedCount and setWelCome are the User setters for likeCount and
        // welcome.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountryCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getShort(...) != 0 turns the stored 0 or 1 back into a Boolean.
        entity.setOnline(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLastOnline(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setAvailability(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPresenceSubscription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLikedCount(cursor.getLong(offset + 11));
        entity.setAddedCount(cursor.getInt(offset + 12));
        entity.setDateOfBirth(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhoneNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGender(cursor.getInt(offset + 16));
        entity.setTimeZone(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A non-null tags column is parsed from JSON into a new List, which replaces the previous
        // list object rather than changing it.
        entity.setTags(cursor.isNull(offset + 18) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setAboutMe(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTalent(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWelCome(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAlbums(cursor.isNull(offset + 22) ? null : albumsConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setVideo(cursor.isNull(offset + 23) ? null : videoConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setMetadata(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id of the insert is the new id. Storing
        // it here lets later update() calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity has no key and yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A user with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "users" to-many relationship of Thread. */
    public List<User> _queryThread_Users(Long threadId) {
        // The query is built at most once per DAO, and the lock keeps two threads from building it
        // at the same time. The threadId given at build time is only the initial parameter value.
        synchronized (this) {
            if (thread_UsersQuery == null) {
                QueryBuilder<User> queryBuilder = queryBuilder();
                // Joins USER._id to UserThreadLink.userId and filters on the link's threadId. The
                // result has one entry per matching link row, so two link rows tying the same user
                // to the same thread list that user twice.
                queryBuilder.join(UserThreadLink.class, UserThreadLinkDao.Properties.UserId)
                    .where(UserThreadLinkDao.Properties.ThreadId.eq(threadId));
                thread_UsersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the cached query's instance for the calling thread, so setting
        // its parameter cannot disturb a lookup running on another thread.
        Query<User> query = thread_UsersQuery.forCurrentThread();
        // Parameter 0 is the threadId condition from the where clause. Resetting it on every call
        // is what lets the cached query serve any thread: if it was first built for thread 3, a
        // later call for thread 7 sets it to 7 before listing.
        query.setParameter(0, threadId);
        // Runs the query now and returns a fresh list. No ORDER BY is given, so users come back in
        // whatever order SQLite returns them.
        return query.list();
    }

}
