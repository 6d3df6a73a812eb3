package co.weldania.core.events;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The chat event bus: producers post to source(), the UI listens on sourceOnMain().
 */
public class EventBus {

    /** Serialized, since events are posted from the connection's threads as well as the main one. */
    private final Subject<ChatEvent> source = PublishSubject.<ChatEvent>create().toSerialized();

    public Subject<ChatEvent> source() {
        return source;
    }

    public Observable<ChatEvent> sourceOnMain() {
        return source.observeOn(AndroidSchedulers.mainThread());
    }
}
