/*
 * Holds one call history record: a row id, a jid string, a user id, an int call type and start and
 * end times as longs. The constructor that takes every field serves the DAO's cursor reads, and
 * the setters serve in-place reads. The nested Builder fills only the jid, the user id and the
 * type.
 */
package co.weldania.core.dao;

/**
 * One video call in the call history; videoType (1 to 4) tells answered, missed and cancelled calls apart.
 */
public class VideoHistoryInfo {

    private Long id;
    private String jId;
    private Long userId;
    /**
     * A primitive type, so it is 0 until set and can never be null.
     */
    private int videoType;
    /**
     * The start and end times default to 0, and the Builder never sets them.
     */
    private long videoStartTime;
    private long videoEndTime;

    public VideoHistoryInfo(Long id, String jId, Long userId, int videoType, long videoStartTime, long videoEndTime) {
        this.id = id;
        this.jId = jId;
        this.userId = userId;
        this.videoType = videoType;
        this.videoStartTime = videoStartTime;
        this.videoEndTime = videoEndTime;
    }

    public VideoHistoryInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJId() {
        return this.jId;
    }

    public void setJId(String jId) {
        this.jId = jId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getVideoStartTime() {
        return this.videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public long getVideoEndTime() {
        return this.videoEndTime;
    }

    public void setVideoEndTime(long videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    /**
     * build returns the builder's own instance, not a copy, so any with-call made after build
     * changes the object already returned.
     */
    public static final class Builder {
        private final VideoHistoryInfo info = new VideoHistoryInfo();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder withJId(String jId) {
            info.jId = jId;
            return this;
        }

        /**
         * The primitive long is boxed into the Long field, so a record made through the Builder
         * always has a non-null userId.
         */
        public Builder withUserId(long userId) {
            info.userId = userId;
            return this;
        }

        public Builder withVideoType(int videoType) {
            info.videoType = videoType;
            return this;
        }

        public VideoHistoryInfo build() {
            return info;
        }
    }
}
