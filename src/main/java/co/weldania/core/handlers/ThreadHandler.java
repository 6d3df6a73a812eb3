/*
 * Keeps chat threads and their messages in the greenDAO database, and each public method is lazy.
 * createThread, loadMoreMessagesForThread and deleteMessage do their database work only when
 * subscribed to. Every send method passes a fill callback to send, which stores the message
 * through storeMessage and emits its progress. It then calls the sender field, which must be set
 * beforehand, and records the outcome in the message status. New messages and deletions are
 * announced on the ChatCore event bus so the UI can refresh.
 */
package co.weldania.core.handlers;

import android.text.TextUtils;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.MessageDao;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;
import co.weldania.core.types.UploadResult;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * Threads and their messages in the database. Sending stores the message and hands it to the
 * sender the network module sets.
 */
public class ThreadHandler {

    /**
     * Delivers a stored message: uploads its media and sends it.
     */
    public interface Sender {
        /**
         * The Completable must complete once the message has gone out and error on failure; send
         * turns those two outcomes into the stored status.
         */
        Completable send(Message message);
    }

    /**
     * Read only when a send is subscribed to, so it must be set by then or the send fails.
     */
    public Sender sender;

    /**
     * The private thread with the users and the current user, created when there is none; its
     * entity id is name, or the first user's jid when name is empty.
     */
    public Single<Thread> createThread(final String name, final List<User> users) {
        // fromCallable runs the lookup and insert on subscription, on the thread that subscribes.
        return Single.fromCallable(new Callable<Thread>() {
            @Override
            public Thread call() {
                User me = ChatCore.currentUser();
                // Works on a copy so the caller's list is left unchanged. The current user is
                // added once, with the check relying on User's equals.
                List<User> members = new ArrayList<>(users);
                if (!members.contains(me)) {
                    members.add(me);
                }
                // When a thread with these members already exists, it is returned as it is, so
                // name and creation details are ignored.
                Thread thread = DaoHelper.fetchThreadWithUsers(members);
                if (thread == null) {
                    thread = new Thread();
                    DaoCore.createEntity(thread);
                    // When name is empty, users must be non-empty, because the first user's jid
                    // becomes the id. For example, createThread("", [bob]) gives a thread whose
                    // entity id is bob's jid.
                    thread.setEntityID(TextUtils.isEmpty(name) ? users.get(0).getEntityID() : name);
                    thread.setType(ThreadType.Private);
                    thread.setCreationDate(new Date());
                    thread.setCreatorEntityId(me.getEntityID());
                    thread.addUsers(members);
                }
                return thread;
            }
        });
    }

    /**
     * Up to count messages of the thread older than from (all of them when from is null), newest
     * first.
     */
    public Single<List<Message>> loadMoreMessagesForThread(final Message from, final int count, final Thread thread) {
        return Single.fromCallable(new Callable<List<Message>>() {
            @Override
            public List<Message> call() {
                // Only messages of this thread, matched by its database id.
                QueryBuilder<Message> builder = DaoCore.daoSession.getMessageDao().queryBuilder()
                        .where(MessageDao.Properties.ThreadId.eq(thread.getId()));
                if (from != null) {
                    // The comparison is strict, so from itself and any message with the same
                    // millisecond are left out. For example, with from at 1000 and stored dates
                    // 800, 900 and 1000, this yields 900 and then 800.
                    builder.where(MessageDao.Properties.Date.lt(from.getDate().getMillis()));
                }
                // Sorting newest first before the limit keeps the count messages closest to from.
                return builder.orderDesc(MessageDao.Properties.Date).limit(count).list();
            }
        });
    }

    /**
     * Deletes the message and posts MessageRemoved.
     */
    public Completable deleteMessage(final Thread thread, final Message message) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Order: delete the row, reset the thread's messages, then post the event, so
                // listeners act only after the row is gone.
                DaoCore.daoSession.getMessageDao().delete(message);
                thread.resetMessages();
                ChatCore.events().source().onNext(new ChatEvent(EventType.MessageRemoved, thread, message, null));
            }
        });
    }

    /**
     * The threads having a flag of the ThreadType mask.
     */
    public List<Thread> getThreads(int typeMask) {
        List<Thread> threads = new ArrayList<>();
        // Loads every thread and filters them in memory with the same mask test as
        // ChatEvent.filterThreadType.
        for (Thread thread : DaoCore.daoSession.getThreadDao().loadAll()) {
            if (thread.typeIs(typeMask)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    public Observable<UploadResult> sendMessageWithText(final String text, Thread thread, String resendEntityId) {
        return send(thread, resendEntityId, null, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                // Each send method's fill sets its own type code and content fields before any
                // extras are applied.
                message.setType(0);
                message.setTextString(text);
            }
        });
    }

    /**
     * extras: further key/values stored with the message, or null.
     */
    public Observable<UploadResult> sendMessageWithImage(final String thumbnailPath, final String path, Thread thread,
                                                         Map<String, Object> extras, String resendEntityId) {
        return send(thread, resendEntityId, extras, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                message.setType(2);
                message.setThumbnailResourcesPath(thumbnailPath);
                message.setResourcesPath(path);
            }
        });
    }

    public Observable<UploadResult> sendMessageWithVideo(final String thumbnailPath, final String path, Thread thread,
                                                         Map<String, Object> extras, String resendEntityId) {
        return send(thread, resendEntityId, extras, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                message.setType(4);
                message.setThumbnailResourcesPath(thumbnailPath);
                message.setResourcesPath(path);
            }
        });
    }

    public Observable<UploadResult> sendMessageWithRecord(final String path, final long duration, Thread thread,
                                                          Map<String, Object> extras, String resendEntityId) {
        return send(thread, resendEntityId, extras, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                message.setType(3);
                message.setResourcesPath(path);
                // The duration is stored as a string under the "audio-length" key.
                message.setValueForKey(String.valueOf(duration), "audio-length");
            }
        });
    }

    public Observable<UploadResult> sendMessageWithSticker(final String url, final String resId, final String name,
                                                           Thread thread, String resendEntityId) {
        return send(thread, resendEntityId, null, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                message.setType(6);
                message.setValueForKey(url, "sticker-url");
                message.setValueForKey(resId, "res-id");
                message.setTextString(name);
            }
        });
    }

    public Observable<UploadResult> sendMessageWithGift(final boolean vipOnly, final String giftId, final int price,
                                                        Thread thread, String resendEntityId) {
        return send(thread, resendEntityId, null, new Consumer<Message>() {
            @Override
            public void accept(Message message) {
                message.setType(13);
                message.setValueForKey(giftId, "gift-id");
                // The price and VIP flag are stored as boxed objects under their keys.
                message.setValueForKey(price, "gift-price");
                message.setValueForKey(vipOnly, "gift-vip");
            }
        });
    }

    /**
     * On subscription stores the message (a new one, or the one with resendEntityId again) with
     * status 1 (sending) and emits it; then the sender sends it and the status becomes 2 (sent) or
     * 3 (failed).
     */
    private Observable<UploadResult> send(final Thread thread, final String resendEntityId,
                                          final Map<String, Object> extras, final Consumer<Message> fill) {
        // Deferring makes each subscription store the message again. Two subscriptions with a null
        // resendEntityId create two messages, each with its own UUID.
        return Observable.defer(new Callable<ObservableSource<UploadResult>>() {
            @Override
            public ObservableSource<UploadResult> call() throws Exception {
                final Message message = storeMessage(thread, resendEntityId, extras, fill);
                UploadResult progress = new UploadResult();
                progress.message = message;
                // Deferring the sender call means it runs only after the progress item has been
                // emitted, when concatWith subscribes.
                Completable sending = Completable.defer(new Callable<CompletableSource>() {
                    @Override
                    public CompletableSource call() {
                        return sender.send(message);
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // On success the status becomes 2 and update writes it to the database.
                        message.setStatus(2);
                        message.update();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the status becomes 3 and is saved; doOnError does not swallow
                        // the error, so it still reaches the subscriber.
                        message.setStatus(3);
                        message.update();
                    }
                });
                // Emits one UploadResult carrying the stored message, then completes or errors
                // with the send; the sending part emits no items of its own.
                return Observable.just(progress).concatWith(sending.<UploadResult>toObservable());
            }
        });
    }

    private Message storeMessage(Thread thread, String resendEntityId, Map<String, Object> extras,
                                 Consumer<Message> fill) throws Exception {
        // A resendEntityId that matches no stored message is treated as absent, so a new message
        // is made.
        Message message = resendEntityId == null ? null : DaoHelper.getEntity(Message.class, resendEntityId);
        boolean isNew = message == null;
        if (isNew) {
            message = new Message();
            // A new message gets a random UUID as its entity id, the current time, the current
            // user as sender, delivered 0 and read true. It is created before fill runs.
            message.setEntityID(UUID.randomUUID().toString());
            message.setDate(new DateTime());
            message.setSender(ChatCore.currentUser());
            message.setDelivered(0);
            message.setIsRead(true);
            DaoCore.createEntity(message);
        }
        // fill runs for resent messages too, so their content fields are overwritten with the
        // values passed now.
        fill.accept(message);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                // Extras are applied after fill, so an extra with the same key as a fill value,
                // such as "sticker-url", replaces it.
                message.setValueForKey(entry.getValue(), entry.getKey());
            }
        }
        // Status 1 is set on every stored message, including a resend that had failed before.
        message.setStatus(1);
        thread.addMessage(message);
        // Only new messages post MessageAdded; a resend is already in the thread and posts
        // nothing.
        if (isNew) {
            ChatCore.events().source().onNext(ChatEvent.messageAdded(thread, message));
        }
        return message;
    }
}
