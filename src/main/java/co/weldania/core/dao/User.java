/*
 * Holds one chat user's profile, presence and counters as a greenDAO entity, with fields in the
 * same order as the USER table columns. tags and albums are lists and video an AnchorVideoInfo,
 * which UserDao turns into TEXT columns through converters; metadata stays a raw string. Once
 * attached, update() writes the whole row back. isMe compares the stored jid with the session's
 * current user.
 */
package co.weldania.core.dao;

import android.text.TextUtils;

import co.weldania.core.ChatSession;
import co.weldania.core.types.AnchorVideoInfo;

import java.util.Date;
import java.util.List;

/**
 * A chat user; entityID is the bare jid.
 */
public class User {

    /**
     * Null until the first insert, when UserDao copies in the row id.
     */
    private Long id;
    /**
     * UserDao's table keeps this column UNIQUE, so two stored users cannot share a non-null jid.
     */
    private String entityID;
    private String name;
    private String remarkName;
    private String avatarURL;
    private String countryCode;
    /**
     * Boxed so that unknown can be stored as NULL, distinct from false; the table holds it as 0 or
     * 1.
     */
    private Boolean online;
    /**
     * Persisted as epoch milliseconds.
     */
    private Date lastOnline;
    private String availability;
    private String status;
    private String presenceSubscription;
    /**
     * likeCount, addedCount and gender are primitives stored in NOT NULL columns, so they default
     * to 0 rather than null.
     */
    private long likeCount;
    private int addedCount;
    private String dateOfBirth;
    private String email;
    private String phoneNumber;
    private int gender;
    private String timeZone;
    /**
     * Stored as JSON array text.
     */
    private List<String> tags;
    private String aboutMe;
    private String talent;
    private String welcome;
    /**
     * Same JSON array storage as tags, through its own converter instance in UserDao.
     */
    private List<String> albums;
    private AnchorVideoInfo video;
    /**
     * Stored as given; no converter is applied to it.
     */
    private String metadata;

    /**
     * Parameters follow column order, which UserDao.readEntity relies on when it passes cursor
     * values by position.
     */
    public User(Long id, String entityID, String name, String remarkName, String avatarURL, String countryCode, Boolean online, Date lastOnline, String availability, String status, String presenceSubscription, long likeCount, int addedCount, String dateOfBirth, String email, String phoneNumber, int gender, String timeZone, List<String> tags, String aboutMe, String talent, String welcome, List<String> albums, AnchorVideoInfo video, String metadata) {
        this.id = id;
        this.entityID = entityID;
        this.name = name;
        this.remarkName = remarkName;
        this.avatarURL = avatarURL;
        this.countryCode = countryCode;
        this.online = online;
        this.lastOnline = lastOnline;
        this.availability = availability;
        this.status = status;
        this.presenceSubscription = presenceSubscription;
        this.likeCount = likeCount;
        this.addedCount = addedCount;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.timeZone = timeZone;
        this.tags = tags;
        this.aboutMe = aboutMe;
        this.talent = talent;
        this.welcome = welcome;
        this.albums = albums;
        this.video = video;
        this.metadata = metadata;
    }

    /**
     * For building a user field by field; counters and gender start at 0.
     */
    public User() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatarURL() {
        return this.avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Boolean getOnline() {
        return this.online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Date getLastOnline() {
        return this.lastOnline;
    }

    public void setLastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
    }

    public String getAvailability() {
        return this.availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPresenceSubscription() {
        return this.presenceSubscription;
    }

    public void setPresenceSubscription(String presenceSubscription) {
        this.presenceSubscription = presenceSubscription;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    /**
     * Sets likeCount despite the different name; UserDao.readEntity calls it by this name.
     */
    public void setLikedCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getAddedCount() {
        return this.addedCount;
    }

    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getAboutMe() {
        return this.aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getTalent() {
        return this.talent;
    }

    public void setTalent(String talent) {
        this.talent = talent;
    }

    public String getWelcome() {
        return this.welcome;
    }

    /**
     * Sets welcome; UserDao.readEntity calls it by this spelling, so a rename must change both.
     */
    public void setWelCome(String welcome) {
        this.welcome = welcome;
    }

    public List<String> getAlbums() {
        return this.albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public AnchorVideoInfo getVideo() {
        return this.video;
    }

    public void setVideo(AnchorVideoInfo video) {
        this.video = video;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Whether this is the signed-in user.
     */
    public boolean isMe() {
        // TextUtils.equals is null-safe: a missing jid on one side gives false, while two nulls
        // compare equal.
        return TextUtils.equals(entityID, ChatSession.getInstance().getCurrentUserJid());
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Checked first so that a user never loaded or inserted through UserDao fails with a clear
        // DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        // Writes every column from the current field values to the row matched by id.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only the DAO is kept. Unlike Thread, a User has no relations to resolve, so the session
        // itself is not stored.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }
}
