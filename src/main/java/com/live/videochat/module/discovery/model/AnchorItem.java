package com.live.videochat.module.discovery.model;

import co.weldania.core.dao.User;
import co.weldania.core.types.Presence2;

/**
 * One anchor card of a discovery list: the anchor's jid and presence, and the user details once
 * they are fetched (null until then, or when they can't be loaded).
 */
public class AnchorItem {

    public final String jid;
    public final Presence2 presence;
    public final User user;

    public AnchorItem(Presence2 presence, User user, String jid) {
        this.presence = presence;
        this.user = user;
        this.jid = jid;
    }

    /**
     * The jid is the user's; null without a user.
     */
    public AnchorItem(Presence2 presence, User user) {
        this(presence, user, user == null ? null : user.getEntityID());
    }
}
