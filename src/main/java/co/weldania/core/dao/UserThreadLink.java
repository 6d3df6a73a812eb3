/*
 * Holds one row of the link between a user and a thread: the row's own id plus the user id and the
 * thread id, all nullable Long values. The no-argument constructor and the setters let the DAO
 * fill an existing instance from a cursor.
 */
package co.weldania.core.dao;

/**
 * Membership of a user in a thread.
 */
public class UserThreadLink {

    private Long id;
    private Long userId;
    private Long threadId;

    public UserThreadLink(Long id, Long userId, Long threadId) {
        this.id = id;
        this.userId = userId;
        this.threadId = threadId;
    }

    public UserThreadLink() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getThreadId() {
        return this.threadId;
    }

    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }
}
