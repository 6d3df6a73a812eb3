package com.live.videochat.model;

import co.weldania.core.dao.User;

/**
 * A user of a follow list with their VIP level; any level above 0 is VIP.
 */
public class VipUser {

    private final User user;
    private final int level;

    public VipUser(User user, int level) {
        this.user = user;
        this.level = level;
    }

    public User getUser() {
        return user;
    }

    public boolean isVip() {
        return level > 0;
    }
}
