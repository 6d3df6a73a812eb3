/*
 * Connects UI callers to ChatCore's core, network, upload and auth services through RxJava. Most
 * public methods build an Observable or Completable and pass it to handleObservable or
 * handleCompletable. Those helpers subscribe on the io scheduler, deliver on the Android main
 * thread, apply the caller's lifecycle transformer and turn results into ApiCallback onSuccess or
 * onFail calls. A few methods return the raw stream for the caller to schedule and subscribe.
 * Follow-list responses arrive as FilterState: each option's label is treated as a jid, and start
 * and enabled become the paging cursor and more-flag.
 */
package com.live.videochat.module.api;

import android.text.TextUtils;
import android.util.Log;

import co.weldania.core.dao.User;
import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.AuthCredentials;
import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.FilterState;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.Range;
import co.weldania.core.types.RosterEntry2;
import co.weldania.core.types.RosterSnapshot;
import co.weldania.core.types.StringPair;
import co.weldania.core.types.UploadResult;
import co.weldania.core.ChatCore;

import com.live.videochat.App;
import com.live.videochat.model.AnchorListInfo;
import com.live.videochat.model.FollowListInfo;
import com.live.videochat.model.UserProfile;
import com.live.videochat.model.VipUser;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.DeviceUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApiHelper {

    /**
     * Passes an empty jid, which requestUser treats as a request for ChatCore.currentUser()
     * instead of a lookup by jid.
     */
    public static void requestCurrentUser(LifecycleTransformer lifecycle, ApiCallback<User> callback) {

        requestUser(lifecycle, "", callback);
    }

    /**
     * The lookup sits inside map, so it runs only when RxUtils.subscribe subscribes, not when this
     * method is called. Anything the lookup throws reaches the error consumer, which forwards the
     * throwable's message to onFail.
     */
    public static void requestUser(LifecycleTransformer lifecycle, final String jid, final ApiCallback<User> callback) {

        Observable<User> disposable = Observable.just(jid).map(new Function<String, User>() {
            @Override
            public User apply(String jid) throws Exception {
                User user;
                // TextUtils.isEmpty is true for both null and "", so either value selects the
                // current user.
                if( TextUtils.isEmpty(jid) ) {
                    user = ChatCore.currentUser();
                } else {
                    user = ChatCore.getCore().loadUserFromJid(jid);
                }
                return user;
            }
        });

        RxUtils.subscribe(disposable, lifecycle, new Consumer<User>() {
            @Override
            public void accept(User u) throws Exception {
                if(callback != null) {
                    if( u != null) {
                        callback.onSuccess(u);
                    } else {
                        callback.onFail("user = null");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                if(callback != null) {
                    callback.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Returns an unscheduled stream that loads the user each time it is subscribed. It emits one
     * UserProfile, or completes without items when no user matches the jid, so the subscriber's
     * thread does the load.
     */
    public static Observable<UserProfile> queryUser(final String jid) {

        return Observable.just(jid).flatMap(new Function<String, ObservableSource<UserProfile>>() {
            @Override
            public ObservableSource<UserProfile> apply(String jid) throws Exception {
                UserProfile p = null;
                final User user = ChatCore.getCore().loadUserFromJid(jid);
                if( user != null ) {
                    p = UserProfile.convert(user);
                    return Observable.just(p);
                }
                return Observable.empty();
            }
        });
    }

    /**
     * last is the paging cursor and size the page length, both passed unchanged to the network
     * API. requestFollowerList differs only in the endpoint chosen.
     */
    public static void requestFollowingList(LifecycleTransformer lifecycle, int last, final int size, final ApiCallback<FollowListInfo> callback) {

        Observable<FilterState> disposable = getFollowListObservable(true, last, size);
        handleFollowList(disposable, lifecycle, callback);
    }

    public static void requestFollowerList(LifecycleTransformer lifecycle, int last, final int size, final ApiCallback<FollowListInfo> callback) {

        Observable<FilterState> disposable = getFollowListObservable(false, last, size);
        handleFollowList(disposable, lifecycle, callback);
    }

    /**
     * The flag only picks the endpoint. Both calls take the same cursor and page size.
     */
    private static Observable<FilterState> getFollowListObservable(boolean isFollowing, int last, final int size) {
        return isFollowing ? ChatCore.getNetworkApi().getFollowingList(last, size)
                : ChatCore.getNetworkApi().getFollowerList(last, size);
    }

    /**
     * The map runs upstream of handleObservable's subscribeOn, so the per-option loadUserFromJid
     * calls run on the io thread, not the UI thread. Options whose jid resolves to no user are
     * dropped, so a page can hold fewer users than size. Example: three options where the second
     * is unknown and only the first is selected give [VipUser(u1, 1), VipUser(u3, 0)].
     */
    private static void handleFollowList(Observable<FilterState> disposable, LifecycleTransformer lifecycle, final ApiCallback<FollowListInfo> callback) {

        Observable<FollowListInfo> observable = disposable.map(new Function<FilterState, FollowListInfo>() {
            @Override
            public FollowListInfo apply(FilterState state) throws Exception {
                List<FilterState.FilterOption> options = state.options;
                List<VipUser> users = new ArrayList<VipUser>();
                for( final FilterState.FilterOption v : options ) {
                    User user = ChatCore.getCore().loadUserFromJid(v.label);
                    if( user != null ) {
                        int level = v.selected ? 1 : 0;
                        users.add(new VipUser(user, level));
                    }
                }
                // The response's start and enabled values pass through unchanged next to the
                // resolved users.
                return new FollowListInfo(state.start, state.enabled, users);
            }
        });

        handleObservable(observable, lifecycle, callback);
    }

    /**
     * isCancel true sends an unfollow and false sends a follow. On success the callback receives
     * onSuccess(null).
     */
    public static void requestFollow(boolean isCancel, LifecycleTransformer lifecycle, String jid, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, getFollowCompletable(isCancel, jid), callback);
    }

    private static Completable getFollowCompletable(boolean isCancel, String jid) {
        return isCancel ? ChatCore.getNetworkApi().unFollowSomeone(jid)
                : ChatCore.getNetworkApi().followSomeone(jid);
    }

    public static void updateUser(LifecycleTransformer lifecycle, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, updateUser(), callback);
    }

    /**
     * Returns ChatCore's push of the locally held user without subscribing. The overload above
     * subscribes to it through handleCompletable.
     */
    public static Completable updateUser() {
        return ChatCore.getCore().pushUser();
    }

    public static void updatePrivateVideos(LifecycleTransformer lifecycle,
                                           List<AnchorVideoInfo> videoInfos,
                                           ApiCallback<Void> callback) {

        handleCompletable(lifecycle, updatePrivateVideos(videoInfos), callback);
    }

    public static Completable updatePrivateVideos(List<AnchorVideoInfo> videoInfos) {
        return ChatCore.getNetworkApi().updateAnchorVideo(videoInfos);
    }

    /**
     * Both trailing upload arguments are passed as null. No scheduler is applied, so the caller
     * decides the threading.
     */
    public static Observable<UploadResult> uploadFile(File file) {
        return ChatCore.upload().uploadFile2(file, null, null);
    }

    public static void uploadFile(File file, LifecycleTransformer lifecycle, ApiCallback<UploadResult> callback) {

        Observable<UploadResult> observable = uploadFile(file);
        handleObservable(observable, lifecycle, callback);
    }

    /**
     * The hide-type list is keyed by the device id. updateProfileList writes with the same id, so
     * reads and writes act on this device's entry.
     */
    public static void requestProfileList(LifecycleTransformer lifecycle, ApiCallback<List<StringPair>> callback) {

        String device = DeviceUtils.getDeviceId();
        Observable<List<StringPair>> objectObservable = ChatCore.getNetworkApi().getAnchorHideType(device);

        handleObservable( objectObservable, lifecycle, callback);
    }

    public static void requestFollowCount(LifecycleTransformer lifecycle, ApiCallback<Range> callback) {

        Observable<Range> objectObservable = ChatCore.getNetworkApi().getFollowCount();

        handleObservable( objectObservable, lifecycle, callback);
    }

    public static void updateProfileList(LifecycleTransformer lifecycle,
                                          List<StringPair> profiles,
                                          ApiCallback<Void> callback) {

        String device = DeviceUtils.getDeviceId();
        Completable objectObservable = ChatCore.getNetworkApi().setAnchorHideType(device, profiles);
        handleCompletable(lifecycle, objectObservable, callback);
    }

    public static void requestPrivateVideos(final String jid, LifecycleTransformer lifecycle, ApiCallback<List<AnchorVideoInfo>> callback) {

        Observable<List<AnchorVideoInfo>> objectObservable = ChatCore.getNetworkApi().getAnchorVideo(jid);

        handleObservable(objectObservable, lifecycle, callback);
    }

    /**
     * Emits the video from the user's converted profile. It completes empty when the user, the
     * profile or its video is missing.
     */
    public static Observable<AnchorVideoInfo> getPublicVideo(final String jid) {

        return Observable.just(jid).flatMap(new Function<String, ObservableSource<AnchorVideoInfo>>() {
            @Override
            public ObservableSource<AnchorVideoInfo> apply(final String jid) throws Exception {
                final User user = ChatCore.getCore().loadUserFromJid(jid);
                if( user != null ) {
                    UserProfile profile = UserProfile.convert(user);
                    if(profile != null && profile.getVideo() != null) {
                        return Observable.just(profile.getVideo());
                    }
                }
                return Observable.empty();
            }
        });
    }

    /**
     * Order matters here. subscribeOn(io) moves all upstream work, including map functions, off
     * the UI thread. observeOn(mainThread) makes callbacks safe for views. compose(lifecycle)
     * comes last so the lifecycle can cut off delivery. RxJava rejects a null transformer in
     * compose, so lifecycle must not be null. A stream that completes without items calls neither
     * onSuccess nor onFail. A stream that emits several items calls onSuccess once per item. With
     * a null callback the work still runs and results are discarded.
     */
    public static <T> void handleObservable(Observable<T> tObservable, LifecycleTransformer lifecycle, final ApiCallback<T> callback) {

        tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        if(callback != null) {
                            if( t != null ) {
                                callback.onSuccess(t);
                            } else {
                                callback.onFail("data = null");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message can be null and is forwarded as is.
                        if(callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses the same scheduling and lifecycle order as handleObservable. Completion has no value,
     * so success is reported as onSuccess(null).
     */
    public static void handleCompletable(LifecycleTransformer lifecycle, Completable disposable, final ApiCallback<Void> callback) {

        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                        if(callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if(callback != null) {
                            callback.onFail(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The request combines the caller's feed order, the device location from DeviceUtils and
     * App.channel.
     */
    public static void requestTotalAnchorJids(LifecycleTransformer lifecycle, FeedOrder feedOrder, ApiCallback<List<RosterEntry2>> callback) {

        String location = DeviceUtils.getLocation();
        Observable<List<RosterEntry2>> objectObservable = ChatCore.getNetworkApi().getAnchorList(feedOrder, location, App.channel);
        handleObservable(objectObservable, lifecycle, callback);
    }

    /**
     * count is a one-element array used as an out-parameter. The map writes the response's start
     * into count[0] on the io thread before the list reaches onSuccess, so the caller can read the
     * new cursor inside the callback. Unlike handleFollowList, options with no loaded user are
     * kept, producing AnchorItems built with a null user.
     */
    private static void handleFollowAnchors(Observable<FilterState> disposable,
                                            LifecycleTransformer lifecycle,
                                            final int[] count,
                                            final ApiCallback<List<AnchorItem>> callback) {

        Observable<List<AnchorItem>> observable = disposable.map(new Function<FilterState, List<AnchorItem>>() {
            @Override
            public List<AnchorItem> apply(FilterState f) throws Exception {

                // The cursor is written before any user loads. If a later load throws, count[0]
                // still holds the new value even though onFail is called.
                count[0] = f.start;
                List<FilterState.FilterOption> options = f.options;
                List<AnchorItem> users = new ArrayList<AnchorItem>();
                for( final FilterState.FilterOption option : options ) {
                    final User user = ChatCore.getCore().loadUserFromJid(option.label);
                    users.add(new AnchorItem(null, user));
                }
                return users;
            }
        });
        handleObservable(observable, lifecycle, callback);
    }

    /**
     * last[0] is read as this request's cursor and then overwritten with the server's start.
     * Reusing the same array on the next call therefore pages forward. Example: last = {0} and a
     * response with start 20 leave last = {20}, so the next call requests from 20.
     */
    public static void requestFollowingAnchors(LifecycleTransformer lifecycle,
                                               final int[] last,
                                               final int size,
                                               final ApiCallback<List<AnchorItem>> callback) {

        Observable<FilterState> observable = getFollowListObservable(true, last[0], size);
        handleFollowAnchors(observable, lifecycle, last, callback);
    }

    public static void requestAnchorStatusByJids(LifecycleTransformer lifecycle,
                                                 List<String> jids,
                                                 ApiCallback<List<RosterEntry2>> callback) {

        Observable<List<RosterEntry2>> observable = ChatCore.getNetworkApi().getAnchorStatus(jids);
        handleObservable(observable, lifecycle, callback);
    }

    /**
     * Unlike setCurrentAnchorStatus, this variant delivers the server's RosterSnapshot instead of
     * only completion. Both send the device location with the status.
     */
    public static void setCurrentAnchorStatusSync(LifecycleTransformer lifecycle,
                                                  Presence2 status,
                                                  ApiCallback<RosterSnapshot> callback) {

        String location = DeviceUtils.getLocation();
        Observable<RosterSnapshot> observable = ChatCore.getNetworkApi().setAnchorStatusWithSync(status,
                location);

        handleObservable(observable, lifecycle, callback);
    }

    public static void setCurrentAnchorStatus(LifecycleTransformer lifecycle, Presence2 status, ApiCallback<Void> callback) {

        String location = DeviceUtils.getLocation();
        Completable disposable = ChatCore.getNetworkApi().setAnchorStatus(status, location);

        handleCompletable(lifecycle, disposable, callback);
    }

    /**
     * Chains two requests: a page of followed jids, then their statuses through getAnchorStatus.
     * result is created per call and filled in two steps. The first map sets the cursor and
     * more-flag, and the success consumer adds the status list. A null callback returns before any
     * request is made. Every failure, at either stage, reaches onFail with an empty message.
     */
    public static void requestFollowAnchorJids(LifecycleTransformer lifecycle, int last, final int size, final ApiCallback<AnchorListInfo> callback) {

        if(callback == null) return;
        final AnchorListInfo result = new AnchorListInfo();
        Observable<List<String>> disposable = getFollowListObservable(true, last, size).map(new Function<FilterState, List<String>>() {
            @Override
            public List<String> apply(FilterState f) throws Exception {
                result.setLast(f.start);
                result.setHasMore(f.enabled);
                List<String> user = new ArrayList<String>();
                final List<FilterState.FilterOption> options = f.options;
                // Copies every label in order, with no filtering, so empty or unknown jids are
                // also sent to the status request.
                for( int i = 0; i < options.size(); i++ ) {
                    user.add(options.get(i).label);
                }
                return user;
            }
        });
        // Each emitted page triggers one status request. The subscribeOn that follows covers the
        // whole chain, so both network calls run off the main thread.
        disposable.flatMap(new Function<List<String>, Observable<List<RosterEntry2>>>() {

            @Override
            public Observable<List<RosterEntry2>> apply(List<String> jids) throws Exception {

                return ChatCore.getNetworkApi().getAnchorStatus(jids);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle)
                .subscribe(new Consumer<List<RosterEntry2>>() {
                       @Override
                       public void accept(List<RosterEntry2> rosterEntries) throws Exception {

                            if( rosterEntries != null ) {
                                result.setList(rosterEntries);
                                callback.onSuccess(result);
                            } else {
                                callback.onFail("");
                            }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {

                            callback.onFail("");
                       }
                   });
    }

    public static void loginXMPP(LifecycleTransformer lifecycle, String name, String password, final ApiCallback<Void> callback) {

        AuthCredentials credentials = new AuthCredentials();
        credentials.type = AuthCredentials.AuthType.Username;
        // a name of the form "user@domain" is split into its two parts
        if(name.contains("@")) {
            credentials.username = name.substring(0, name.indexOf("@"));
            // Only the first "@" splits the name. "a@b@c" gives username "a" and domain "b@c".
            // Without an "@", the domain field is never assigned here.
            credentials.domain = name.substring(name.indexOf("@") + 1, name.length());
        } else {
            credentials.username = name;
        }
        credentials.password = password;
        handleCompletable(lifecycle, ChatCore.auth().authenticate(credentials), callback);
    }

    /**
     * Errors raised asynchronously by the logout Completable reach onFail through
     * handleCompletable. An exception thrown while getting or subscribing to it is caught, logged,
     * and reported as onSuccess(null), so the caller still proceeds as if logged out.
     */
    public static void logoutXMPP(LifecycleTransformer lifecycle, final ApiCallback<Void> callback) {

        try {
            handleCompletable(lifecycle, ChatCore.auth().logout(), callback);
        } catch( Exception e1 ) {
            // A null or empty exception message is logged as the literal "null".
            Log.w("LoginHelper", "logoutXMPP Exception " + (TextUtils.isEmpty(e1.getMessage()) ? "null" : e1.getMessage()));
            callback.onSuccess(null);
        }
    }

    public static void disablePush(LifecycleTransformer lifecycle, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, ChatCore.getNetworkApi().disEnablePush(), callback);
    }

    /**
     * Turns each roster entry into an AnchorItem and hands them to the callback one at a time on
     * the main thread. Entries with an empty jid are filtered out before the map. No lifecycle
     * transformer is applied, so the caller must keep and dispose the returned Disposable to stop
     * deliveries. Errors and completion are ignored, and callback is not null-checked.
     */
    public static Disposable fetchUserOneByOne(List<RosterEntry2> users,
                                               final ApiCallback<AnchorItem> callback) {

        Observable<RosterEntry2> rosterItems = Observable.fromIterable(users);
        Observable<AnchorItem> items = rosterItems.filter(new Predicate<RosterEntry2>() {
            @Override
            public boolean test(RosterEntry2 rosterItem) throws Exception {
                return !TextUtils.isEmpty(rosterItem.jid);
            }
        }).map(new Function<RosterEntry2, AnchorItem>() {
            @Override
            public AnchorItem apply(RosterEntry2 rosterItem) throws Exception {

                String jid = rosterItem.jid;
                if( TextUtils.isEmpty(jid) ) {
                    return null;
                } else {
                    // subscribeOn(io) covers this map, so each synchronous user load runs on a
                    // background thread. The entry's presence and jid go into the item unchanged.
                    final User user = ChatCore.getCore().loadUserFromJid(jid);
                    return new AnchorItem(rosterItem.presence, user, jid);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<AnchorItem> subscriber = new DisposableObserver<AnchorItem>() {
            @Override
            public void onNext(AnchorItem item) {
                callback.onSuccess(item);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        };
        items.subscribe(subscriber);
        return subscriber;
    }
}
