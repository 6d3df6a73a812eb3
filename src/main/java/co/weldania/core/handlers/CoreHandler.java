package co.weldania.core.handlers;

import co.weldania.core.dao.User;

import io.reactivex.Completable;

/**
 * Users and the connection.
 */
public interface CoreHandler {
    /**
     * The user with the jid, fetched and stored when not known yet; blocks until then.
     */
    User loadUserFromJid(String jid);

    /**
     * Publishes the current user's profile.
     */
    Completable pushUser();

    boolean isAuthenticated();
}
