/*
 * Holds the logged-in session's main info, user info and account info, hands them out as copies,
 * and tells registered listeners when any of them changes. Main info and user info are written to
 * LocalCache and reloaded on construction. Account info lives only in memory and is refreshed from
 * main info responses or from loadAccountInfo. notifyLoggedIn drives startup: it marks the session
 * ready, fetches main info, registers the push token, loads the user profile and refreshes prices.
 * Every main info fetch, successful or not, schedules the next one on the main looper after the
 * server's ttl in minutes.
 */
package com.live.videochat.module.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.live.videochat.App;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.LocalCache;

import co.weldania.core.ChatCore;
import co.weldania.core.ChatSession;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionManager implements AppPreferences.KeyChangeCallback {


    private static volatile SessionManager instance;

    /**
     * LocalCache keys under which the serialized messages are stored.
     */
    private final String mainInfoCacheKey = "main_info_cache";
    private final String userInfoCacheKey = "user_info_cache";
    private final String accountInfoCacheKey = "account_info_cache";

    @Nullable
    private VCProto.MainInfoResponse mainInfo;

    @Nullable
    private VCProto.UserInfo userInfo;

    /**
     * Unlike mainInfo and userInfo, this field is never written to LocalCache by this class, so it
     * starts out null after construction.
     */
    @Nullable
    private VCProto.AccountInfo accountInfo;


    /**
     * 当前用户的资料
     */
    public UserProfile userProfile;


    /**
     * Set by loginListener and cleared by resetReadyState. onKeyChanged checks it, so a push token
     * change only triggers registration while logged in.
     */
    private AtomicBoolean sessionReady = new AtomicBoolean(false);

    /**
     * LinkedHashSets, so adding a listener that is already present has no effect and notification
     * follows insertion order.
     */
    private Set<SessionListener> loginListeners = new LinkedHashSet<>();
    private Set<Object> pendingCallbacks = new LinkedHashSet<>();
    private Set<UserInfoCallback> userInfoListeners = new LinkedHashSet<>();
    private Set<AccountInfoListener> accountInfoListeners = new LinkedHashSet<>();
    private Set<Object> roleListeners = new LinkedHashSet<>();
    private Set<MainInfoCallback> mainInfoListeners = new LinkedHashSet<>();


    /**
     * 用于获取MainInfo的定时任务
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Fetches without a callback; that fetch removes and reposts this task, so refreshes
            // keep repeating at the ttl interval.
            refreshMainInfo(null);
        }
    };

    /**
     * 登录回调
     */
    private SessionListener loginListener = new SessionListener() {
        @Override
        public final void onLoggedIn() {
            // Set before the work below, so a push token change arriving from now on is registered
            // through onKeyChanged.
            sessionReady.set(true);

            refreshMainInfo(null);
            registerPushToken();

            // Loads the profile for the current user's jid. The result replaces userProfile only
            // when non-null, and errors are printed and otherwise ignored.
            RxUtils.subscribe(Observable.just(getUserInfo().jid).map(new Function<String, UserProfile>() {
                @Override
                public UserProfile apply(String jid) throws Exception {
                    return UserProfile.convert(ChatCore.getCore().loadUserFromJid(jid));
                }
            }), new Consumer<UserProfile>() {
                @Override
                public void accept(UserProfile userProfile) throws Exception {
                    if (userProfile != null) {
                        SessionManager.this.userProfile = userProfile;
                    }

                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) throws Exception {
                    super.onError(throwable);
                    throwable.printStackTrace();
                }
            });

            UnitPriceManager.getInstance().refreshPrices();

        }
    };
    @NonNull
    private final Handler handler;


    /**
     * Registered in the constructor. When a stored main info has status 1 and the network is up,
     * it starts a download for each pending material.
     */
    private MainInfoCallback mainInfoListener = new MainInfoCallback() {
        /**
         * 通知开始下载素材
         */
        @Override
        public void onMainInfo(VCProto.MainInfoResponse mainInfoResponse) {
            if (mainInfoResponse == null || mainInfoResponse.status != 1) {
                return;
            }
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (DeviceUtils.isNetworkAvailable(App.getInstance())) {
                // Iterates over a copy of the pending materials, so the loop does not depend on
                // that collection staying unchanged while downloads start.
                for (String url : new ArrayList<String>(downloadManager.getPendingMaterials())) DownloadManager.startDownload(url);
            }

        }
    };


    /**
     * 使用本地缓存的数据初始化一些条目
     */
    private SessionManager() {
        // Handler on the main looper; refreshTask is posted here, so scheduled refreshes run on
        // the main thread.
        handler = new Handler(App.getInstance().getMainLooper());

        // Restores the last persisted main info. A read or parse failure is printed and leaves
        // mainInfo null.
        try {
            byte[] bytes = LocalCache.getInstance().getBytes(mainInfoCacheKey);
            if (bytes != null) {
                mainInfo = VCProto.MainInfoResponse.parseFrom(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same restore for the user info, but failures are silently ignored.
        try {
            byte[] bytes = LocalCache.getInstance().getBytes(userInfoCacheKey);
            if (bytes != null) {
                userInfo = VCProto.UserInfo.parseFrom(bytes);
            }
        } catch (Exception e) {
        }

        // Registers for preference changes so that onKeyChanged can react to a new push token.
        AppPreferences.getInstance().addChangeListener(this);


        this.loginListeners.add(this.loginListener);

        this.mainInfoListeners.add(this.mainInfoListener);

    }

    /**
     * Double-checked locking on the volatile field, so the constructor runs only once even with
     * concurrent first calls. That constructor reads LocalCache and registers the built-in
     * listeners.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new message built by merge, or null when none is held, so callers can change the
     * result without touching the stored one.
     */
    public final VCProto.MainInfoResponse getMainInfo() {
        return merge(new VCProto.MainInfoResponse(), mainInfo);
    }

    /**
     * Uses the cached main info only if it exists with status 1. Otherwise it fetches, and the
     * callback later gets the response, or null on error. In the cached case the callback is
     * called directly, so it must not be null then.
     */
    public final void loadMainInfo(Callback2<VCProto.MainInfoResponse> callback) {
        VCProto.MainInfoResponse mainInfo = getMainInfo();
        if (mainInfo == null || mainInfo.status != 1) {
            refreshMainInfo(callback);
        } else {
            callback.onResult(mainInfo);
        }
    }


    /**
     * Compares by content, so an unchanged response neither rewrites the cache nor notifies
     * listeners. Null is persisted as an empty byte array, and listeners then receive null.
     */
    private void updateMainInfo(@Nullable VCProto.MainInfoResponse mainInfo) {
        if (!MessageNano.messageNanoEquals(this.mainInfo, mainInfo)) {
            this.mainInfo = mainInfo;
            byte[] bytes = this.mainInfo == null ? new byte[0] : VCProto.MainInfoResponse.toByteArray(this.mainInfo);
            LocalCache.getInstance().putBytes(mainInfoCacheKey, bytes);
            this.notifyMainInfoChanged(mainInfo);
        }
    }

    public final VCProto.UserInfo getUserInfo() {
        return merge(new VCProto.UserInfo(), userInfo);
    }

    /**
     * Works like updateMainInfo, plus a role check in which a missing old user info counts as role
     * 0. So a first user info with role 2 triggers notifyRoleChanged, one with role 0 does not,
     * and clearing to null never does.
     */
    public final void updateUserInfo(@Nullable VCProto.UserInfo userInfo) {
        if (!MessageNano.messageNanoEquals(this.userInfo, userInfo)) {
            int old = this.userInfo == null ? 0 : this.userInfo.role;
            this.userInfo = userInfo;
            byte[] bytes = this.userInfo == null ? new byte[0] : MessageNano.toByteArray(this.userInfo);
            LocalCache.getInstance().putBytes(userInfoCacheKey, bytes);
            this.notifyUserInfoChanged(userInfo);
            if (userInfo != null && userInfo.role != old) {
                this.notifyRoleChanged(userInfo.role);
            }

        }
    }

    /**
     * Synchronized on the manager, as are the add and remove methods, so another thread cannot
     * change the set during iteration.
     */
    private synchronized void notifyUserInfoChanged(VCProto.UserInfo userInfo) {
        for (UserInfoCallback listener : userInfoListeners) {
            listener.onUserInfo(userInfo);
        }
    }

    /**
     * Returns 0 when no user info is held, since getUserInfo then returns null.
     */
    public final int getRole() {
        VCProto.UserInfo userInfo = this.getUserInfo();
        return userInfo != null ? userInfo.role : 0;
    }

    /**
     * Returns a copy, or null; AccountManager edits this copy and passes it back to
     * updateAccountInfo.
     */
    public final VCProto.AccountInfo getAccountInfo() {
        return merge(new VCProto.AccountInfo(), accountInfo);
    }

    /**
     * Compared by content and kept in memory only. The argument object itself becomes the stored
     * value, with no copy made.
     */
    public final void updateAccountInfo(@Nullable VCProto.AccountInfo accountInfo) {
        if (!MessageNano.messageNanoEquals(this.accountInfo, accountInfo)) {
            this.accountInfo = accountInfo;
            this.notifyAccountInfoChanged();
        }
    }

    /**
     * Requests the account for the current user's jid, and does nothing (never calling back) when
     * no user info is held. On status 1 with at least one entry, the first entry is stored and
     * passed to the callback, the same object in both places. Any other response, or an error,
     * gives the callback null. A null callback is allowed.
     */
    public final void loadAccountInfo(Callback2<VCProto.AccountInfo> callback) {
        if (userInfo != null) {
            RequestParams params = RequestParams.create().put("targetJid", new String[]{userInfo.jid});

            RxUtils.subscribe(ApiProvider.requestAccountService(params), new Consumer<VCProto.AccountServiceResponse>() {
                @Override
                public final void accept(VCProto.AccountServiceResponse accountServiceResponse) throws Exception {
                    if (accountServiceResponse != null && accountServiceResponse.status == 1) {
                        if (accountServiceResponse.accountInfo != null && accountServiceResponse.accountInfo.length > 0) {
                            updateAccountInfo(accountServiceResponse.accountInfo[0]);
                            if (callback != null) {
                                callback.onResult(accountServiceResponse.accountInfo[0]);
                            }
                            return;
                        }

                    }
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public final void onError(Throwable throwable) throws Exception {
                    super.onError(throwable);
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        }
    }

    /**
     * Listeners receive the stored object rather than a copy, so a listener that modifies it
     * changes session state.
     */
    private synchronized void notifyAccountInfoChanged() {
        for (AccountInfoListener listener : accountInfoListeners) {
            listener.onChange(accountInfo);
        }
    }

    private synchronized void notifyRoleChanged(int role) {
        for (Object listener : roleListeners) {
        }
    }

    /**
     * Runs each login listener synchronously on the caller's thread, in insertion order, while
     * holding the manager's lock.
     */
    public final synchronized void notifyLoggedIn() {
        for (SessionListener listener : loginListeners) {
            listener.onLoggedIn();
        }
    }

    /**
     * 通知MAININFO监听者
     *
     * @param mainInfo 最新的info
     */
    private synchronized void notifyMainInfoChanged(VCProto.MainInfoResponse mainInfo) {
        for (MainInfoCallback listener : mainInfoListeners) {
            listener.onMainInfo(mainInfo);
        }
    }


    /**
     * 清空会话数据
     */
    public final void clearSession() {
        // Each update call below notifies its own listeners with null. Prices are emptied and
        // readiness is reset so a later login starts over. userProfile is left as it is.
        updateUserInfo(null);
        updateMainInfo(null);
        updateAccountInfo(null);
        UnitPriceManager.getInstance().pricesByJid.clear();
        resetReadyState();
    }


    private synchronized void resetReadyState() {
        // Once false, push token changes are ignored until the next login sets it again.
        sessionReady.set(false);
        for (Object callback : pendingCallbacks) {
        }
    }


    /**
     * 获取最新的MainInfo
     */
    public final void refreshMainInfo(@Nullable Callback2<VCProto.MainInfoResponse> callback) {
        // The success path syncs materials, stores the response and its account info, reschedules
        // refreshTask and then calls back. The error path only reschedules and calls back with
        // null.
        RxUtils.subscribe(ApiProvider.requestMainInfo(), new Consumer<VCProto.MainInfoResponse>() {
            @Override
            public final void accept(VCProto.MainInfoResponse mainInfoResponse) throws Exception {
                // 检查是否新的或删除的素材，素材同步
                DownloadManager downloadManager = DownloadManager.getInstance();
                // Read before updateMainInfo below, so the material sync compares the server's
                // categories with the previously cached ones.
                VCProto.MainInfoResponse nativeMainInfo = getMainInfo();
                // The sync runs only when both infos pass DownloadManager's validity check. Any
                // exception is printed, so it cannot stop the update and the rescheduling below.
                try {
                    if (!downloadManager.isInvalid(mainInfoResponse) && !downloadManager.isInvalid(nativeMainInfo)) {
                        VCProto.MaterialCategory[] remoteMaterialCategories = mainInfoResponse.materialCategories;
                        VCProto.MaterialCategory[] nativeMaterialCategories = nativeMainInfo.materialCategories;
                        RxUtils.subscribe(Observable.just(DownloadManager.getMaterialList()).map(new DownloadManager.MaterialSyncTask(downloadManager, remoteMaterialCategories, nativeMaterialCategories)),
                                new DownloadManager.MaterialSyncCallback(downloadManager), new ErrorConsumer());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a status 1 response replaces the cached main info and account info. The
                // callback still receives any other response as it is.
                if (mainInfoResponse != null && mainInfoResponse.status == 1) {
                    updateMainInfo(mainInfoResponse);
                    updateAccountInfo(mainInfoResponse.accountInfo);
                }
                // Removing first keeps at most one refresh pending. The delay is the stored main
                // info's ttl in minutes, or 120 otherwise: a ttl of 5 gives 300000 ms, while no
                // info or a ttl of 0 gives 7200000 ms.
                handler.removeCallbacks(refreshTask);
                long ttl = mainInfo != null && mainInfo.ttl > 0 ? mainInfo.ttl : 120;
                handler.postDelayed(refreshTask, TimeUnit.MINUTES.toMillis(ttl));
                if (callback != null) {
                    callback.onResult(mainInfoResponse);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public final void onError(Throwable throwable) throws Exception {
                super.onError(throwable);
                // On failure the same ttl rule applies, using whatever main info is still stored.
                handler.removeCallbacks(refreshTask);
                long ttl = mainInfo != null && mainInfo.ttl > 0 ? mainInfo.ttl : 120;
                handler.postDelayed(refreshTask, TimeUnit.MINUTES.toMillis(ttl));
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 把nanoProto的信息加载到另一个MessageNano中去
     */
    private static <R extends MessageNano> R merge(R src, R render) {
        // Serializes render and merges the bytes into src, which mergeFrom returns, so the result
        // is a separate message. A null render gives null, and if merging throws, render itself is
        // returned.
        if (src != null && render != null) {
            try {
                byte[] bytes = MessageNano.toByteArray(render);
                render = MessageNano.mergeFrom(src, bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return render;
    }


    /**
     * Before login the change is skipped here, because loginListener registers the token itself.
     */
    @Override
    public void onKeyChanged(AppPreferences.PreferenceKey<?> key) {
        if (key == null) {
            return;
        }
        if (key.matches("fcm_push_token") && sessionReady.get()) {
            registerPushToken();
        }
    }

    /**
     * Sends the stored token together with the device id only when the token is non-empty; both
     * completion and error are ignored.
     */
    private void registerPushToken() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getStringDefault("fcm_push_token"))) {
            ChatCore.getNetworkApi().enablePush(AppPreferences.getInstance().getStringDefault("fcm_push_token"), DeviceUtils.getDeviceId())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * 监听账号信息的变动
     */
    public final synchronized void addAccountInfoListener(AccountInfoListener listener) {
        // Null is ignored, and re-adding a present listener changes nothing.
        if (listener != null) {
            accountInfoListeners.add(listener);
        }
    }

    /**
     * 取消监听账号信息变动
     */
    public final synchronized void removeAccountInfoListener(AccountInfoListener listener) {
        if (listener != null) {
            accountInfoListeners.remove(listener);
        }
    }



    /**
     * 添加用户信息变化的监听
     */
    public final synchronized void addUserInfoListener(@Nullable UserInfoCallback listener) {
        if (listener != null) {
            this.userInfoListeners.add(listener);
        }
    }

    /**
     * 取消用户信息变化监听
     */
    public final synchronized void removeUserInfoListener(@Nullable UserInfoCallback listener) {
        if (listener != null) {
            this.userInfoListeners.remove(listener);
        }
    }

    /**
     * 添加MAININFO的监听
     */
    public final synchronized void addMainInfoListener(@Nullable MainInfoCallback listener) {
        if (listener != null) {
            this.mainInfoListeners.add(listener);
        }
    }

    /**
     * 取消MAININFO的监听
     */
    public final synchronized void removeMainInfoListener(@Nullable MainInfoCallback listener) {
        if (listener != null) {
            this.mainInfoListeners.remove(listener);
        }
    }

    /**
     * 判断jid是不是主播
     */
    public static boolean isAnchorJid(String jid) {
        // Anchors are recognised only by the jid prefix: "anchor_1" gives true, while "user_1" and
        // null give false.
        return jid != null && jid.startsWith("anchor");
    }

    /**
     * 判断当前用户是不是主播
     */
    public static boolean isCurrentUserAnchor() {
        // Returns false when no user info is held.
        VCProto.UserInfo userInfo = getInstance().getUserInfo();
        return userInfo != null && isAnchorJid(userInfo.jid);
    }

    /**
     * Copies each service domain into a Bundle under its xmpp_* key and hands the Bundle to
     * ChatSession. A null component info leaves the chat session config unchanged.
     */
    public static void applyComponentConfig(VCProto.ComponentInfo componentInfo) {
        Bundle serverConfig = null;
        if (componentInfo != null) {
            serverConfig = new Bundle();
            serverConfig.putString("xmpp_video_service", componentInfo.hubDomain);
            serverConfig.putString("xmpp_push_service", componentInfo.pushDomain);
            serverConfig.putString("xmpp_follow_service", componentInfo.followDomain);
            serverConfig.putString("xmpp_report_service", componentInfo.reportDomain);
            serverConfig.putString("xmpp_upload_service", componentInfo.uploadDomain);
            serverConfig.putString("xmpp_help_service", componentInfo.helpDomain);
            serverConfig.putString("xmpp_anchorlist_service", componentInfo.anchorlistDomain);
            serverConfig.putString("xmpp_anchorvideo_service", componentInfo.anchorvideoDomain);
            serverConfig.putString("xmpp_pubsub_service", componentInfo.centerPubsubDomain);
            serverConfig.putString("xmpp_pubsub_node", componentInfo.helpNode);
            serverConfig.putString("xmpp_gift_service", componentInfo.giftDomain);
            serverConfig.putString("xmpp_ejabberd_upload_service", componentInfo.uploadEjabberdFileDomain);
        }
        if (serverConfig != null) {
            ChatSession.getInstance().setConfig(serverConfig);
        }

    }
}
