package co.weldania.core.handlers;

import co.weldania.core.dao.User;

import io.reactivex.Observable;

public interface SearchHandler {
    /**
     * The users whose field index holds value.
     */
    Observable<User> usersForIndex(String index, String value);
}
