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
import com.trello.rxlifecycle2.b_2;

import io.a.a.b.a_2;
import io.a.d.f;
import io.a.d.g;
import io.a.d_2;
import io.a.n;
import io.a.q;
import io.a.s;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApiHelper {

    /**
     * The empty jid selects the first branch in requestUser rather than a lookup by jid.
     */
    public static void requestCurrentUser(b_2 lifecycle, ApiCallback<User> callback) {

        requestUser(lifecycle, "", callback);
    }

    public static void requestUser(b_2 lifecycle, final String jid, final ApiCallback<User> callback) {

        n<User> disposable = n.a(jid).c(new g<String, User>() {
            @Override
            public User apply(String jid) throws Exception {
                User user;
                // Both null and "" count as empty here.
                if( TextUtils.isEmpty(jid) ) {
                    user = ChatCore.currentUser();
                } else {
                    user = ChatCore.getCore().loadUserFromJid(jid);
                }
                return user;
            }
        });

        RxUtils.subscribe(disposable, lifecycle, new f<User>() {
            @Override
            public void accept(User u) throws Exception {
                // A null callback makes the load run with its result ignored. A missing user is
                // reported as onFail("user = null"), not as success.
                if(callback != null) {
                    if( u != null) {
                        callback.onSuccess(u);
                    } else {
                        callback.onFail("user = null");
                    }
                }
            }
        }, new f<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                if(callback != null) {
                    callback.onFail(t.getMessage());
                }
            }
        });
    }

    public static n<UserProfile> queryUser(final String jid) {

        return n.a(jid).a(new g<String, q<UserProfile>>() {
            @Override
            public q<UserProfile> apply(String jid) throws Exception {
                UserProfile p = null;
                final User user = ChatCore.getCore().loadUserFromJid(jid);
                if( user != null ) {
                    p = UserProfile.convert(user);
                    return n.a(p);
                }
                return null;
            }
        });
    }

    public static void requestFollowingList(b_2 lifecycle, int last, final int size, final ApiCallback<FollowListInfo> callback) {

        n<FilterState> disposable = getFollowListObservable(true, last, size);
        handleFollowList(disposable, lifecycle, callback);
    }

    public static void requestFollowerList(b_2 lifecycle, int last, final int size, final ApiCallback<FollowListInfo> callback) {

        n<FilterState> disposable = getFollowListObservable(false, last, size);
        handleFollowList(disposable, lifecycle, callback);
    }

    /**
     * true reads the following list and false reads the follower list. Both take the same paging
     * arguments.
     */
    private static n<FilterState> getFollowListObservable(boolean isFollowing, int last, final int size) {
        return isFollowing ? ChatCore.getNetworkApi().getFollowingList(last, size)
                : ChatCore.getNetworkApi().getFollowerList(last, size);
    }

    private static void handleFollowList(n<FilterState> disposable, b_2 lifecycle, final ApiCallback<FollowListInfo> callback) {

        n<FollowListInfo> observable = disposable.c(new g<FilterState, FollowListInfo>() {
            @Override
            public FollowListInfo apply(FilterState state) throws Exception {
                // An entry whose user cannot be loaded is skipped, so the returned list can be
                // shorter than the page while the two paging values are passed through unchanged.
                List<FilterState.FilterOption> options = state.options;
                List<VipUser> users = new ArrayList<VipUser>();
                for( final FilterState.FilterOption v : options ) {
                    User user = ChatCore.getCore().loadUserFromJid(v.label);
                    if( user != null ) {
                        int level = v.selected ? 1 : 0;
                        users.add(new VipUser(user, level));
                    }
                }
                return new FollowListInfo(state.start, state.enabled, users);
            }
        });

        handleObservable(observable, lifecycle, callback);
    }

    /**
     * isCancel set to true unfollows the jid, and false follows it.
     */
    public static void requestFollow(boolean isCancel, b_2 lifecycle, String jid, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, getFollowCompletable(isCancel, jid), callback);
    }

    private static io.a.b_2 getFollowCompletable(boolean isCancel, String jid) {
        return isCancel ? ChatCore.getNetworkApi().unFollowSomeone(jid)
                : ChatCore.getNetworkApi().followSomeone(jid);
    }

    public static void updateUser(b_2 lifecycle, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, updateUser(), callback);
    }

    public static io.a.b_2 updateUser() {
        return ChatCore.getCore().pushUser();
    }

    public static void updatePrivateVideos(b_2 lifecycle,
                                           List<AnchorVideoInfo> videoInfos,
                                           ApiCallback<Void> callback) {

        handleCompletable(lifecycle, updatePrivateVideos(videoInfos), callback);
    }

    public static io.a.b_2 updatePrivateVideos(List<AnchorVideoInfo> videoInfos) {
        return ChatCore.getNetworkApi().updateAnchorVideo(videoInfos);
    }

    public static n<UploadResult> uploadFile(File file) {
        return ChatCore.upload().uploadFile2(file, null, null);
    }

    public static void uploadFile(File file, b_2 lifecycle, ApiCallback<UploadResult> callback) {

        n<UploadResult> observable = uploadFile(file);
        handleObservable(observable, lifecycle, callback);
    }

    public static void requestProfileList(b_2 lifecycle, ApiCallback<List<StringPair>> callback) {

        // Reading and writing the profile list both use DeviceUtils.getDeviceId(), so the settings
        // read back are the ones stored for this device.
        String device = DeviceUtils.getDeviceId();
        n<List<StringPair>> objectObservable = ChatCore.getNetworkApi().getAnchorHideType(device);

        handleObservable( objectObservable, lifecycle, callback);
    }

    public static void requestFollowCount(b_2 lifecycle, ApiCallback<Range> callback) {

        n<Range> objectObservable = ChatCore.getNetworkApi().getFollowCount();

        handleObservable( objectObservable, lifecycle, callback);
    }

    public static void updateProfileList(b_2 lifecycle,
                                          List<StringPair> profiles,
                                          ApiCallback<Void> callback) {

        String device = DeviceUtils.getDeviceId();
        io.a.b_2 objectObservable = ChatCore.getNetworkApi().setAnchorHideType(device, profiles);
        handleCompletable(lifecycle, objectObservable, callback);
    }

    public static void requestPrivateVideos(final String jid, b_2 lifecycle, ApiCallback<List<AnchorVideoInfo>> callback) {

        n<List<AnchorVideoInfo>> objectObservable = ChatCore.getNetworkApi().getAnchorVideo(jid);

        handleObservable(objectObservable, lifecycle, callback);
    }

    public static n<AnchorVideoInfo> getPublicVideo(final String jid) {

        return n.a(jid).a(new g<String, q<AnchorVideoInfo>>() {
            @Override
            public q<AnchorVideoInfo> apply(final String jid) throws Exception {
                final User user = ChatCore.getCore().loadUserFromJid(jid);
                if( user != null ) {
                    UserProfile profile = UserProfile.convert(user);
                    if(profile != null && profile.getVideo() != null) {
                        return n.a(profile.getVideo());
                    }
                }
                return null;
            }
        });
    }

    public static <T> void handleObservable(n<T> tObservable, b_2 lifecycle, final ApiCallback<T> callback) {

        tObservable.b(io.a.j.a_2.b())
                .a(a_2.a())
                .a(lifecycle)
                .b(new s<T>() {
                    @Override
                    public void onSubscribe(io.a.b.b_2 d) {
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
     * Completion is reported as onSuccess(null), because the result type is Void. A null callback
     * drops both outcomes without notice.
     */
    public static void handleCompletable(b_2 lifecycle, io.a.b_2 disposable, final ApiCallback<Void> callback) {

        disposable.subscribeOn(io.a.j.a_2.b())
                .observeOn(a_2.a())
                .compose(lifecycle)
                .subscribe(new d_2() {

                    @Override
                    public void onSubscribe(io.a.b.b_2 d) {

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

    public static void requestTotalAnchorJids(b_2 lifecycle, FeedOrder feedOrder, ApiCallback<List<RosterEntry2>> callback) {

        // The list request carries the current location and App.channel along with the requested
        // order.
        String location = DeviceUtils.getLocation();
        n<List<RosterEntry2>> objectObservable = ChatCore.getNetworkApi().getAnchorList(feedOrder, location, App.channel);
        handleObservable(objectObservable, lifecycle, callback);
    }

    private static void handleFollowAnchors(n<FilterState> disposable,
                                            b_2 lifecycle,
                                            final int[] count,
                                            final ApiCallback<List<AnchorItem>> callback) {

        // The count array is an out parameter. count[0] is overwritten with the page value inside
        // this mapping, before the callback runs, so read it only from the callback or later.
        n<List<AnchorItem>> observable = disposable.c(new g<FilterState, List<AnchorItem>>() {
            @Override
            public List<AnchorItem> apply(FilterState f) throws Exception {

                count[0] = f.start;
                List<FilterState.FilterOption> options = f.options;
                List<AnchorItem> users = new ArrayList<AnchorItem>();
                // Unlike handleFollowList, an entry whose user cannot be loaded is still added,
                // wrapped with a null user, so the list size always matches the page.
                for( final FilterState.FilterOption option : options ) {
                    final User user = ChatCore.getCore().loadUserFromJid(option.label);
                    users.add(new AnchorItem(null, user));
                }
                return users;
            }
        });
        handleObservable(observable, lifecycle, callback);
    }

    public static void requestFollowingAnchors(b_2 lifecycle,
                                               final int[] last,
                                               final int size,
                                               final ApiCallback<List<AnchorItem>> callback) {

        // The same array is both the paging input and, through handleFollowAnchors, the output.
        // The next call therefore continues from the value the previous page wrote back.
        n<FilterState> observable = getFollowListObservable(true, last[0], size);
        handleFollowAnchors(observable, lifecycle, last, callback);
    }

    public static void requestAnchorStatusByJids(b_2 lifecycle,
                                                 List<String> jids,
                                                 ApiCallback<List<RosterEntry2>> callback) {

        n<List<RosterEntry2>> observable = ChatCore.getNetworkApi().getAnchorStatus(jids);
        handleObservable(observable, lifecycle, callback);
    }

    public static void setCurrentAnchorStatusSync(b_2 lifecycle,
                                                  Presence2 status,
                                                  ApiCallback<RosterSnapshot> callback) {

        // The location is read when the call is made and sent with the status.
        // setCurrentAnchorStatus does the same but returns no data.
        String location = DeviceUtils.getLocation();
        n<RosterSnapshot> observable = ChatCore.getNetworkApi().setAnchorStatusWithSync(status,
                location);

        handleObservable(observable, lifecycle, callback);
    }

    public static void setCurrentAnchorStatus(b_2 lifecycle, Presence2 status, ApiCallback<Void> callback) {

        String location = DeviceUtils.getLocation();
        io.a.b_2 disposable = ChatCore.getNetworkApi().setAnchorStatus(status, location);

        handleCompletable(lifecycle, disposable, callback);
    }

    public static void requestFollowAnchorJids(b_2 lifecycle, int last, final int size, final ApiCallback<AnchorListInfo> callback) {

        // With no callback, nothing is requested. The unchecked callback calls below rely on this
        // early return.
        if(callback == null) return;
        // The result is filled in two stages. The paging fields are set when the follow list is
        // mapped, and the list is set only once the status lookup succeeds. It is not handed out
        // before both are done.
        final AnchorListInfo result = new AnchorListInfo();
        // This maps every entry to its jid, in order and without skipping any, so the status
        // lookup sees exactly the jids of this page.
        n<List<String>> disposable = getFollowListObservable(true, last, size).c(new g<FilterState, List<String>>() {
            @Override
            public List<String> apply(FilterState f) throws Exception {
                result.setLast(f.start);
                result.setHasMore(f.enabled);
                List<String> user = new ArrayList<String>();
                final List<FilterState.FilterOption> options = f.options;
                for( int i = 0; i < options.size(); i++ ) {
                    user.add(options.get(i).label);
                }
                return user;
            }
        });
        disposable.a(new g<List<String>, n<List<RosterEntry2>>>() {

            @Override
            public n<List<RosterEntry2>> apply(List<String> jids) throws Exception {

                return ChatCore.getNetworkApi().getAnchorStatus(jids);
            }
        }).b(io.a.j.a_2.b())
                .a(a_2.a())
                .a(lifecycle)
                .a(new f<List<RosterEntry2>>() {
                       @Override
                       public void accept(List<RosterEntry2> rosterEntries) throws Exception {

                            if( rosterEntries != null ) {
                                result.setList(rosterEntries);
                                callback.onSuccess(result);
                            } else {
                                callback.onFail("");
                            }
                       }
                   }, new f<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {

                            callback.onFail("");
                       }
                   });
    }

    public static void loginXMPP(b_2 lifecycle, String name, String password, final ApiCallback<Void> callback) {

        AuthCredentials credentials = new AuthCredentials();
        credentials.type = AuthCredentials.AuthType.Username;
        // a name of the form "user@domain" is split into its two parts
        if(name.contains("@")) {
            // The name is split at the first "@" only. For example, "abc@xyz" gives "abc" and
            // "xyz", and "a@b@c" gives "a" and "b@c". Without an "@", the domain field is left as
            // it was, and a null name throws here.
            credentials.username = name.substring(0, name.indexOf("@"));
            credentials.domain = name.substring(name.indexOf("@") + 1, name.length());
        } else {
            credentials.username = name;
        }
        credentials.password = password;
        handleCompletable(lifecycle, ChatCore.auth().authenticate(credentials), callback);
    }

    public static void logoutXMPP(b_2 lifecycle, final ApiCallback<Void> callback) {

        // Only exceptions thrown while setting up the logout land here. They are logged and still
        // reported as success, and the callback is called without a null check. Failures of the
        // logout itself reach onFail through handleCompletable.
        try {
            handleCompletable(lifecycle, ChatCore.auth().logout(), callback);
        } catch( Exception e1 ) {
            Log.w("LoginHelper", "logoutXMPP Exception " + (TextUtils.isEmpty(e1.getMessage()) ? "null" : e1.getMessage()));
            callback.onSuccess(null);
        }
    }

    public static void disablePush(b_2 lifecycle, ApiCallback<Void> callback) {

        handleCompletable(lifecycle, ChatCore.getNetworkApi().disEnablePush(), callback);
    }

    public static io.a.b.b_2 fetchUserOneByOne(List<RosterEntry2> users,
                                               final ApiCallback<AnchorItem> callback) {

        n<RosterEntry2> rosterItems = n.b(users);
        n<AnchorItem> items = rosterItems.c(new g<RosterEntry2, AnchorItem>() {
            @Override
            public AnchorItem apply(RosterEntry2 rosterItem) throws Exception {

                String jid = rosterItem.jid;
                if( TextUtils.isEmpty(jid) ) {
                    return null;
                } else {
                    final User user = ChatCore.getCore().loadUserFromJid(jid);
                    return new AnchorItem(rosterItem.presence, user, jid);
                }
            }
        }).b(io.a.j.a_2.b()).a(a_2.a());
        // The callback is called once per item, on success only, and without a null check. onError
        // is empty, so an error stops further deliveries without reaching the callback.
        io.a.g.b_2<AnchorItem> subscriber = new io.a.g.b_2<AnchorItem>() {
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
        items.b(subscriber);
        // The subscriber is returned so the caller can dispose it and stop deliveries that are
        // still pending.
        return subscriber;
    }
}
