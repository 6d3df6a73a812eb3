package com.live.videochat.support.rx;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a stream on the io scheduler and delivers its results on the main thread. Without an error
 * consumer, errors go to an ErrorConsumer.
 */
public final class RxUtils {

    private static <T> Observable<T> onIo(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Disposable subscribe(Observable<T> observable, Consumer<? super T> onNext) {
        return subscribe(observable, onNext, new ErrorConsumer());
    }

    public static <T> Disposable subscribe(Observable<T> observable, Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError) {
        return onIo(observable).subscribe(onNext, onError);
    }

    public static <T> Disposable subscribe(Observable<T> observable, Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError, Action onComplete) {
        return onIo(observable).subscribe(onNext, onError, onComplete);
    }

    /**
     * The stream ends when the transformer's lifecycle event comes (e.g. bindUntilDestroy()).
     */
    public static <T> Disposable subscribe(Observable<T> observable, LifecycleTransformer<T> lifecycle,
                                           Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return onIo(observable).compose(lifecycle).subscribe(onNext, onError);
    }

    public static <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        onIo(observable).subscribe(observer);
    }

    /**
     * Runs the stream for its side effects; its items are dropped.
     */
    public static <T> void execute(Observable<T> observable) {
        subscribe(observable, item -> { });
    }
}
