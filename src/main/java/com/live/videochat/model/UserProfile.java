/*
 * Holds a chat user's profile as an observable data-binding model that can be sent between Android
 * components through a Parcel. covert copies a storage-layer User into the profile through the
 * observable setters, and reverse builds a new User from it. The static helpers turn roster types
 * into and out of the subscription strings "from", "to", "both", "remove" and "none". The
 * permission checks and the formatProfile and formatTags log formatters work from those roster
 * types. The nested Birthday class stores a year-month-day date and reads and writes it as
 * "yyyy-MM-dd" text.
 */
package com.live.videochat.model;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.weldania.core.dao.User;
import co.weldania.core.types.AnchorVideoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Equality, hashing and parceling each cover a fixed set of fields. A profile that goes through a
 * Parcel keeps id and isVip at their defaults. Two profiles can be equal while about, talent,
 * welcome, albums or video differ.
 */
public class UserProfile extends BaseObservable implements Parcelable, Cloneable {

    public static final int UNKNOWN = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    /**
     * user's roster type
     */
    public static final int ROSTER_NONE = 0; //no friend
    public static final int ROSTER_TO = 1;  //half friend, you can see this people but he/she does not sub your presence.
    public static final int ROSTER_FROM = 2; //half friend, you can not see this people, but he/she can see you.
    public static final int ROSTER_BOTH = 3;  //friend
    /**
     * Maps to and from the subscription string "remove". Like ROSTER_NONE, it fails every
     * permission check below.
     */
    public static final int ROSTER_REMOVE = 4;
    /**
     * Parcelable requires this static CREATOR so that Parcel.readParcelable and typed array reads
     * can rebuild profiles.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    /**
     * Never written to the Parcel and never compared in equals or hashCode, so it survives neither
     * a parcel round trip nor an equality check.
     */
    private String id;
    private String vChatId;
    private String jId;
    private String avatarUrl;
    private String name;
    private String remarkName;
    private String email;
    private int gender;
    private Birthday birthday;
    private String countryCode;
    private String timeZone;
    private long likedCount;
    private long lastOnlineTime;
    /**
     * isVip is neither parceled nor compared, so a profile read back from a Parcel always has
     * isVip false.
     */
    private boolean isOnline, isVip;
    /**
     * Must be non-null before the Parcel constructor runs, because readStringList fills the
     * existing list rather than creating one. The field initialisers run before that constructor
     * body.
     */
    private List<String> tags = new ArrayList<>();
    private String phoneNumber;
    private int rosterType;
    private String about, talent, welcome;
    private List<String> albums = new ArrayList<>();
    private AnchorVideoInfo video;

    public UserProfile() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two methods shifts every later read.
     */
    protected UserProfile(Parcel in) {
        vChatId = in.readString();
        jId = in.readString();
        avatarUrl = in.readString();
        name = in.readString();
        remarkName = in.readString();
        email = in.readString();
        gender = in.readInt();
        birthday = in.readParcelable(Birthday.class.getClassLoader());
        countryCode = in.readString();
        timeZone = in.readString();
        likedCount = in.readLong();
        lastOnlineTime = in.readLong();
        // A boolean travels as an int: writeToParcel stores 1 for online and 0 otherwise.
        isOnline = in.readInt() == 1;
        phoneNumber = in.readString();
        rosterType = in.readInt();
        in.readStringList(tags);
        about = in.readString();
        talent = in.readString();
        welcome = in.readString();
        in.readStringList(albums);
        video = in.readParcelable(AnchorVideoInfo.class.getClassLoader());
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getVChatId() {
        return vChatId;
    }

    public void setVChatId(String vChatId) {
        this.vChatId = vChatId;
        // Every observable setter calls notifyPropertyChanged so bound views refresh. Each passes
        // its own fixed id, and these must stay distinct per property.
        notifyPropertyChanged(50);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJId() {
        return jId;
    }

    public void setJId(String jId) {
        this.jId = jId;
        notifyPropertyChanged(24);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(2);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(32);
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        notifyPropertyChanged(37);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(8);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(11);
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
        notifyPropertyChanged(3);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyPropertyChanged(7);
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        notifyPropertyChanged(46);
    }

    public long getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(long likedCount) {
        this.likedCount = likedCount;
        notifyPropertyChanged(26);
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
        notifyPropertyChanged(25);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
        notifyPropertyChanged(34);
    }

    public List<String> getTags() {
        // Returns the live list, not a copy, so changes made by callers alter this profile and its
        // equals and hashCode results.
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyPropertyChanged(43);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(35);
    }

    public int getRosterType() {
        return rosterType;
    }

    public void setRosterType(int rosterType) {
        this.rosterType = rosterType;
        notifyPropertyChanged(38);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProfile profile = (UserProfile) o;

        if (!TextUtils.equals(getVChatId(), profile.getVChatId())) return false;
        if (!TextUtils.equals(getJId(), profile.getJId())) return false;
        if (!TextUtils.equals(getName(), profile.getName())) return false;
        if (!TextUtils.equals(getRemarkName(), profile.getRemarkName())) return false;
        if (!TextUtils.equals(getAvatarUrl(), profile.getAvatarUrl())) return false;
        if (!TextUtils.equals(getEmail(), profile.getEmail())) return false;
        if (!TextUtils.equals(getPhoneNumber(), profile.getPhoneNumber())) return false;
        if (getBirthday() == null ? profile.getBirthday() != null : !getBirthday().equals(profile.getBirthday())) return false;
        if (getGender() != profile.getGender()) return false;
        if (getLikedCount() != profile.getLikedCount()) return false;
        if (!TextUtils.equals(getCountryCode(), profile.getCountryCode())) return false;
        if (!TextUtils.equals(getTimeZone(), profile.getTimeZone())) return false;
        if (isOnline() != profile.isOnline()) return false;
        if (getLastOnlineTime() != profile.getLastOnlineTime()) return false;
        if (!getTags().equals(profile.getTags())) return false;
        if (getRosterType() != profile.getRosterType()) return false;


        return true;
    }

    @Override
    public int hashCode() {
        // Primitives are boxed into the array so Arrays.hashCode can combine them with the object
        // fields. The field list must match the comparisons in equals.
        return Arrays.hashCode(new Object[]{vChatId, jId, name, remarkName, avatarUrl, email, phoneNumber,
                birthday, gender, likedCount, countryCode, timeZone, isOnline, lastOnlineTime, tags, rosterType});
    }

    @Override
    public int describeContents() {
        // Returns 0 because the profile writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vChatId);
        dest.writeString(jId);
        dest.writeString(avatarUrl);
        dest.writeString(name);
        dest.writeString(remarkName);
        dest.writeString(email);
        dest.writeInt(gender);
        // Birthday and video are written with writeParcelable, which records the class so the
        // constructor can rebuild them with the matching class loader.
        dest.writeParcelable(birthday, flags);
        dest.writeString(countryCode);
        dest.writeString(timeZone);
        dest.writeLong(likedCount);
        dest.writeLong(lastOnlineTime);
        dest.writeInt(isOnline ? 1 : 0);
        dest.writeString(phoneNumber);
        dest.writeInt(rosterType);
        dest.writeStringList(tags);
        dest.writeString(about);
        dest.writeString(talent);
        dest.writeString(welcome);
        dest.writeStringList(albums);
        dest.writeParcelable(video, flags);
    }

    /**
     * Copies the User field by field through the setters, so each copied property raises its
     * change notification. It returns this so convert can chain it onto a new profile.
     */
    public UserProfile covert(User user) {

        setJId(user.getEntityID());
        setName(user.getName());
        setRemarkName(user.getRemarkName());
        setCountryCode(user.getCountryCode());
        Boolean i_online = user.getOnline();
        // A null online flag from the User counts as offline.
        setOnline(i_online != null ? i_online : false);
        setLikedCount(user.getLikeCount());
        String i_birthday = user.getDateOfBirth();
        // An empty or null date of birth leaves any existing birthday unchanged. Malformed text
        // such as "1990-05" throws IllegalArgumentException out of this method.
        if (!TextUtils.isEmpty(i_birthday)) {
            setBirthday(Birthday.parseFormatedString(i_birthday));
        }
        setEmail(user.getEmail());
        setPhoneNumber(user.getPhoneNumber());
        Date last_online = user.getLastOnline();
        // With no last-online date, lastOnlineTime keeps its previous value, which is 0 on a fresh
        // profile.
        if (last_online != null) {
            setLastOnlineTime(last_online.getTime());
        }
        setGender(user.getGender());
        setTimeZone(user.getTimeZone());
        setTags(user.getTags());
        setAvatarUrl(user.getAvatarURL());
        // Turns the User's subscription string into an int roster type; for example "to" becomes
        // ROSTER_TO (1).
        setRosterType(getRosterType(user.getPresenceSubscription()));
        setAbout(user.getAboutMe());
        setTalent(user.getTalent());
        setWelcome(user.getWelcome());
        setAlbums(user.getAlbums());
        setVideo(user.getVideo());
        return this;
    }

    /**
     * Builds a fresh User on each call. The tags and albums lists are handed over as the same list
     * objects this profile holds.
     */
    public User reverse() {
        User user = new User();
        user.setEntityID(getJId());
        user.setName(getName());
        user.setRemarkName(getRemarkName());
        user.setCountryCode(getCountryCode());
        user.setOnline(isOnline());
        user.setLikedCount(getLikedCount());
        user.setDateOfBirth(getBirthday() == null ? null : getBirthday().toFormatedString());
        user.setEmail(getEmail());
        user.setPhoneNumber(getPhoneNumber());
        // Always sets a Date; a lastOnlineTime of 0 becomes the epoch instant instead of null.
        user.setLastOnline(new Date(getLastOnlineTime()));
        user.setGender(getGender());
        user.setTimeZone(getTimeZone());
        user.setTags(getTags());
        user.setAvatarURL(getAvatarUrl());
        user.setPresenceSubscription(getRosterTypeString(getRosterType()));
        user.setAboutMe(getAbout());
        user.setTalent(getTalent());
        user.setWelCome(getWelcome());
        user.setAlbums(getAlbums());
        user.setVideo(getVideo());
        return user;
    }

    /**
     * Builds a short log string from jid, name and roster only. A null profile throws, because
     * fields are read directly.
     */
    public static String formatProfile(UserProfile profile) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("profile{");
        buffer.append("jid:").append(profile.jId);
        buffer.append(" name:").append(profile.name);
        buffer.append(" roster:").append(getRosterTypeString(profile.getRosterType()));
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Null-tolerant entry point: a null User gives null, and otherwise a new profile is filled by
     * covert.
     */
    public static UserProfile convert(User user) {
        return user == null ? null : new UserProfile().covert(user);
    }

    public static User toUser(UserProfile profile) {
        return profile == null ? null : profile.reverse();
    }

    /**
     * Compares against each known string in turn. For example, "both" gives ROSTER_BOTH (3), while
     * null, "none" or any unknown string gives ROSTER_NONE (0).
     */
    public static int getRosterType(String sub) {
        return TextUtils.equals(sub, "from") ? ROSTER_FROM : TextUtils.equals(sub, "to") ? ROSTER_TO : TextUtils.equals(sub, "both") ? ROSTER_BOTH : TextUtils.equals(sub, "remove") ? ROSTER_REMOVE : ROSTER_NONE;
    }

    /**
     * Inverse of getRosterType. For example, 2 gives "from". Any value outside 0 to 4 also gives
     * "none", so it round-trips as ROSTER_NONE.
     */
    public static String getRosterTypeString(int rosterType) {
        String sub = "none";
        switch(rosterType){
            case ROSTER_BOTH:
                sub = "both";
                break;
            case UserProfile.ROSTER_FROM:
                sub = "from";
                break;
            case UserProfile.ROSTER_TO:
                sub = "to";
                break;
            case UserProfile.ROSTER_REMOVE:
                sub = "remove";
                break;
            case UserProfile.ROSTER_NONE:
                break;
            default:
                break;
        }
        return sub;
    }

    /**
     * Allowed for one-way roster types (ROSTER_FROM, ROSTER_TO) and for ROSTER_BOTH, but not for
     * ROSTER_NONE or ROSTER_REMOVE.
     */
    public static boolean canStartConversation(int rosterType) {
        return rosterType == UserProfile.ROSTER_FROM || rosterType == ROSTER_TO || rosterType == ROSTER_BOTH;
    }

    public static boolean canShowMessage(int rosterType) {
        return rosterType == UserProfile.ROSTER_FROM || rosterType == ROSTER_TO || rosterType == ROSTER_BOTH;
    }

    /**
     * Only ROSTER_BOTH, a two-way subscription, allows video.
     */
    public static boolean canShowVideoCam(int rosterType) {
        return rosterType == UserProfile.ROSTER_BOTH;
    }

    /**
     * Delegates to isFriend, so only ROSTER_BOTH may send non-text messages, while
     * canSendTextMessage also accepts one-way roster types.
     */
    public static boolean canSendNotTextMessage(int rosterType) {
        return isFriend(rosterType);
    }

    public static boolean canSendTextMessage(int rosterType) {
        return rosterType == UserProfile.ROSTER_FROM || rosterType == ROSTER_TO || rosterType == ROSTER_BOTH;
    }

    public static boolean isFriend(int rosterType) {
        return rosterType == UserProfile.ROSTER_BOTH;
    }

    public static boolean isHalfFriend(int rosterType) {
        return rosterType == UserProfile.ROSTER_FROM || rosterType == ROSTER_TO;
    }

    /**
     * Returns null for a null list and "empty" for an empty one. Otherwise every tag is followed
     * by ";", so ["a","b"] becomes "{a;b;}".
     */
    public static String formatTags(List<String> tags) {
        if (tags == null) {
            return null;
        }
        if (tags.size() == 0) {
            return "empty";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for (int i = 0; i < tags.size(); i++) {
            buffer.append(tags.get(i));
            buffer.append(";");
        }
        buffer.append("}");
        return buffer.toString();
    }

    public List<String> getAlbums() {
        return albums;
    }

    /**
     * Stores the given reference, possibly null. Unlike most setters here, it raises no change
     * notification.
     */
    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public AnchorVideoInfo getVideo() {
        return video;
    }

    public void setVideo(AnchorVideoInfo video) {
        this.video = video;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
        notifyPropertyChanged(1);
    }

    public String getTalent() {
        return talent;
    }

    public void setTalent(String talent) {
        this.talent = talent;
        notifyPropertyChanged(44);
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
        notifyPropertyChanged(51);
    }

    /**
     * A plain year, month and day triple without range checks. It is parceled as three ints in
     * year, month, day order.
     */
    public static class Birthday implements Parcelable {
        public int year;
        public int month;
        public int day;

        public Birthday(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public static final Creator<Birthday> CREATOR = new Creator<Birthday>() {
            @Override
            public Birthday createFromParcel(Parcel in) {
                return new Birthday(in);
            }

            @Override
            public Birthday[] newArray(int size) {
                return new Birthday[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }

        /**
         * Reads the three ints in the same order writeToParcel writes them.
         */
        protected Birthday(Parcel in) {
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Birthday birthday = (Birthday) o;

            if (year != birthday.year) return false;
            if (month != birthday.month) return false;
            if (day != birthday.day) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields as in equals. For example, 1990-05-07 gives 31 × (31 × 1990 + 5)
            // + 7 = 1912552.
            return 31 * (31 * year + month) + day;
        }

        public String toFormatedString() {
            // Zero-pads each part, so (1990, 5, 7) becomes "1990-05-07". parseFormatedString reads
            // this text back, and reverse stores it in the User.
            return String.format("%04d-%02d-%02d", year, month, day);
        }

        @Override
        public String toString() {
            return String.format("%04d-%02d-%02d", year, month, day);
        }

        /**
         * Splits on "-" and needs exactly three numeric parts. "1990-5-7" parses without padding,
         * "1990-05" throws, and non-numeric parts throw NumberFormatException, itself an
         * IllegalArgumentException. Values are not range-checked, so a month of 13 is kept.
         */
        public static Birthday parseFormatedString(String text) throws IllegalArgumentException {
            if (TextUtils.isEmpty(text)) {
                throw new IllegalArgumentException();
            }
            String[] parts = text.split("-");
            if (parts == null || parts.length != 3) {
                throw new IllegalArgumentException("Birthday format is invalid:" + text);
            }
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return new Birthday(year, month, day);
        }
    }
}
