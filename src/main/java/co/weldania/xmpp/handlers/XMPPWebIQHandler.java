/*
 * Exposes each server-side IQ request of XMPPIQManager as a lazy Rx Completable or Observable.
 * Each wrapper passes its emitter straight to the matching manager method, which is left to signal
 * the result, so a stream ends only when the manager calls the emitter. followSomeone and
 * unFollowSomeone chain two steps: an IQ that may return a pubsub node name, then a subscribe or
 * unsubscribe on that node. No schedulers are applied in this class, so every request starts on
 * whatever thread subscribes.
 */
package co.weldania.xmpp.handlers;

import co.weldania.core.handlers.WebIQHandler;
import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.Range;
import co.weldania.core.types.RosterSnapshot;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.StringPair;
import co.weldania.core.types.TextSpan;
import co.weldania.xmpp.XMPPIQManager;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.pubsub.Node;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jxmpp.jid.impl.JidCreate;

public class XMPPWebIQHandler implements WebIQHandler {

    @Override
    public Completable reportYou(final String jid, final int id, final String text) {
        // Every subscription issues a fresh request, because create defers the call until
        // subscribe. An exception thrown synchronously by the manager reaches the emitter as
        // onError.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().reportYou(jid, id, text, emitter);

            }
        });
    }

    @Override
    public Completable enablePush(final String token, final String deviceId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().enablePush(token, deviceId, emitter);

            }
        });
    }

    @Override
    public Completable disEnablePush() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().disEnablePush(emitter);

            }
        });
    }

    @Override
    public Completable sendAnchorGift(final String anchorJid, final String giftId, final String giftPrice) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().sendAnchorGift(anchorJid, giftId, giftPrice, emitter);

            }
        });
    }

    /**
     * The hideType list is passed by reference, so changes the caller makes before subscribing are
     * what gets sent.
     */
    @Override
    public Completable setAnchorHideType(final String ip, final List<StringPair> hideType) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().setAnchorHideType(ip, hideType,emitter);

            }
        });
    }

    @Override
    public Observable<List<StringPair>> getAnchorHideType(final String ip) {
        return Observable.create(new ObservableOnSubscribe<List<StringPair>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<StringPair>> emitter) throws Exception {

                XMPPIQManager.share().getAnchorHideType(ip, emitter);

            }
        });
    }

    @Override
    public Completable setAnchorStatus(final Presence2 status, final String ip) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                // The fixed mode string "auto" is the only difference from
                // setAnchorStatusWithSync, which passes "manual" and emits a RosterSnapshot
                // instead of just completing.
                XMPPIQManager.share().setAnchorStatus(status, ip, "auto", emitter);

            }
        });
    }

    @Override
    public Observable<RosterSnapshot> setAnchorStatusWithSync(final Presence2 status, final String ip) {
        return Observable.create(new ObservableOnSubscribe<RosterSnapshot>() {
            @Override
            public void subscribe(final ObservableEmitter<RosterSnapshot> emitter) throws Exception {

                XMPPIQManager.share().setAnchorStatusWithSync(status, ip, "manual", emitter);

            }
        });
    }

    /**
     * The sort order, ip and channel all go unchanged to the manager, which decides how many lists
     * are emitted.
     */
    @Override
    public Observable<List<RosterEntry2>> getAnchorList(final FeedOrder type, final String ip, final String channel) {
        return Observable.create(new ObservableOnSubscribe<List<RosterEntry2>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<RosterEntry2>> emitter) throws Exception {

                XMPPIQManager.share().getAnchorList(type, ip, channel, emitter);

            }
        });
    }

    @Override
    public Observable<List<RosterEntry2>> getAnchorStatus(final List<String> jids) {
        return Observable.create(new ObservableOnSubscribe<List<RosterEntry2>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<RosterEntry2>> emitter) throws Exception {

                XMPPIQManager.share().getAnchorStatus(jids, emitter);

            }
        });
    }

    @Override
    public Completable updateAnchorVideo(final List<AnchorVideoInfo> videoInfos) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {

                XMPPIQManager.share().updateAnchorVideo(videoInfos, emitter);

            }
        });
    }

    @Override
    public Observable<List<AnchorVideoInfo>> getAnchorVideo(final String anchorJid) {
        return Observable.create(new ObservableOnSubscribe<List<AnchorVideoInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<AnchorVideoInfo>> emitter) throws Exception {

                XMPPIQManager.share().getAnchorVideo(anchorJid, emitter);

            }
        });

    }

    /**
     * Emits whatever strings the manager pushes for the purchase of the video identified by jid
     * and checksum.
     */
    @Override
    public Observable<String> purchaseVideo(final String jid, final String checkSum) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                XMPPIQManager.share().purchaseVideo(jid, checkSum, emitter);

            }
        });
    }

    /**
     * Runs the follow IQ and remembers the node name it emits. Once that IQ completes, the user is
     * subscribed to the node when one was returned, or the call completes directly otherwise. For
     * example, if the IQ emits "n1" and completes, pubSubscribe("n1") decides the final outcome.
     */
    @Override
    public Completable followSomeone(final String jid) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                follow(jid).subscribe(new Observer<String>() {

                    // Keeps only the last value from onNext. It stays null when the IQ completes
                    // without emitting, which skips the pubsub step.
                    String node;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        node = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An IQ failure ends the Completable without touching pubsub.
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (node != null) {
                            XMPPWebIQHandler.this.pubSubscribe(node, emitter);
                        } else {
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the PubSubManager for the current connection and the configured pubsub service,
     * fetches the named node and subscribes the connection's own user JID to it. This runs on the
     * thread where the follow IQ completed, so it blocks there for the server round trips.
     */
    private void pubSubscribe(String node, CompletableEmitter emitter) {
        try {
            PubSubManager pubSubManager = PubSubManager.getInstance(XMPPManager.shared().getConnection(), JidCreate.bareFrom(XMPPManager.shared().getPubSubServiceName()));
            Node leafNode = pubSubManager.getNode(node);
            leafNode.subscribe(XMPPManager.shared().getConnection().getUser().toString());
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    private Observable<String> follow(final String jid) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                XMPPIQManager.share().follow(jid, emitter);

            }
        });

    }

    /**
     * Mirrors followSomeone: unfollow IQ first, then a pubsub unsubscribe on the returned node, or
     * plain completion when no node comes back.
     */
    @Override
    public Completable unFollowSomeone(final String jid) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                // The inner Disposable is not stored, so the IQ observable keeps running to its
                // own end regardless of what happens to the outer subscriber.
                unFollow(jid).subscribe(new Observer<String>() {

                    String node;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        node = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (node != null) {
                            XMPPWebIQHandler.this.pubUnSubscribe(node, emitter);
                        } else {
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same node lookup as pubSubscribe, but it removes the subscription of the connection's own
     * user JID.
     */
    private void pubUnSubscribe(String node, CompletableEmitter emitter) {
        try {
            PubSubManager pubSubManager = PubSubManager.getInstance(XMPPManager.shared().getConnection(), JidCreate.bareFrom(XMPPManager.shared().getPubSubServiceName()));
            Node leafNode = pubSubManager.getNode(node);
            leafNode.unsubscribe(XMPPManager.shared().getConnection().getUser().toString());
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();

            // Not being subscribed counts as a successful unsubscribe
            if (e instanceof XMPPException.XMPPErrorException) {
                // Only XMPP error responses carry an XMPPError. Timeouts and connection errors
                // skip this block and go straight to onError.
                XMPPException.XMPPErrorException xmppe = (XMPPException.XMPPErrorException) e;
                XMPPError error = xmppe.getXMPPError();
                if (error != null) {
                    // The not-subscribed element is matched by both its name and the pubsub errors
                    // namespace. A stanza error without it, such as a missing node, still fails
                    // below.
                    if (error.getExtension("not-subscribed", "http://jabber.org/protocol/pubsub#errors") != null) {
                        emitter.onComplete();
                        return;
                    }
                }
            }
            emitter.onError(e);

        }
    }

    private Observable<String> unFollow(final String jid) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                XMPPIQManager.share().unFollow(jid, emitter);
            }
        });
    }

    /**
     * index and count are forwarded unchanged with no range check, so zero or negative values
     * reach the server request as given.
     */
    @Override
    public Observable<FilterState> getFollowingList(final int index, final int count) {
        return Observable.create(new ObservableOnSubscribe<FilterState>() {
            @Override
            public void subscribe(final ObservableEmitter<FilterState> emitter) throws Exception {

                XMPPIQManager.share().getFollowingList(index, count, emitter);

            }
        });
    }

    @Override
    public Observable<FilterState> getFollowerList(final int index, final int count) {
        return Observable.create(new ObservableOnSubscribe<FilterState>() {
            @Override
            public void subscribe(final ObservableEmitter<FilterState> emitter) throws Exception {

                XMPPIQManager.share().getFollowerList(index, count, emitter);

            }
        });
    }

    /**
     * Emits the Range built by the manager. What its two ends count is determined there, not in
     * this class.
     */
    @Override
    public Observable<Range> getFollowCount() {
        return Observable.create(new ObservableOnSubscribe<Range>() {
            @Override
            public void subscribe(final ObservableEmitter<Range> emitter) throws Exception {

                XMPPIQManager.share().getFollowCount(emitter);

            }
        });

    }

    /**
     * Backed by getFollowStatus. It emits whatever Boolean values the manager reports for jid.
     */
    @Override
    public Observable<Boolean> isFollowing(final String jid) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {

                XMPPIQManager.share().getFollowStatus(jid, emitter);

            }
        });
    }

    public Observable<TextSpan> queryReportMonitor() {
        return Observable.create(new ObservableOnSubscribe<TextSpan>() {
            @Override
            public void subscribe(ObservableEmitter<TextSpan> emitter) throws Exception {

                XMPPIQManager.share().queryReportMonitor(emitter);

            }
        });
    }

    /**
     * The three strings are sent unchanged, and completion depends entirely on the manager
     * signalling the emitter.
     */
    public Completable reportMonitor(final String reportJid, final String ip, final String reportUrl) {

        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                XMPPIQManager.share().reportMonitor(reportJid, ip, reportUrl, emitter);
            }
        });
    }

}
