/*
 * Signs a user in with credentials or out, both asynchronously, and reports the signed-in user's
 * jid.
 */
package co.weldania.core.handlers;

import co.weldania.core.types.AuthCredentials;

import io.reactivex.Completable;

public interface AuthenticationHandler {
    Completable authenticate(AuthCredentials credentials);

    Completable logout();

    /**
     * The signed-in user's bare jid.
     */
    String getCurrentUserEntityID();
}
