/*
 * Declares how one chat state from the fixed XEP-0085 set is sent for a single thread, as a
 * Completable.
 */
package co.weldania.core.handlers;

import co.weldania.core.dao.Thread;

import io.reactivex.Completable;

public interface TypingIndicatorHandler {

    /** Chat states of XEP-0085. */
    enum State {
        active,
        composing,
        paused,
        inactive,
        gone
    }

    Completable setChatState(State state, Thread thread);
}
