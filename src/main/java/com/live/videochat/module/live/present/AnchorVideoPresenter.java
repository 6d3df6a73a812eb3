/*
 * Loads the anchor videos for a live room view, shows them through a LiveRoomListener and routes
 * two click targets. loadVideos starts with the profile's own video if there is one, then runs up
 * to two requests one after another and gathers their results into the same list. The list goes to
 * showVideos, which filters it and passes it to the view. onChange starts a reload when the
 * account turns VIP while charmsEnabled is false. When anchorId is set, it takes the place of the
 * profile's jid for every request and click.
 */
package com.live.videochat.module.live.present;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.ChatCore;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.AccountInfoListener;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.view.LiveRoomListener;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.support.rx.RxUtils;
import com.meet.videochat.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AnchorVideoPresenter implements View.OnClickListener, AccountInfoListener {
    /**
     * Used only to start UserDetailActivity from onClick.
     */
    private Context context;
    /**
     * When true, account changes never trigger a reload in onChange.
     */
    public boolean charmsEnabled;
    /**
     * When non-empty, takes precedence over userProfile's jid in getAnchorJid and onClick.
     */
    public String anchorId;
    public UserProfile userProfile;
    public String roomId;
    public List<AnchorVideoInfo> anchorVideos = new ArrayList();
    /**
     * Every loadVideos call adds its subscription here.
     */
    public Set<Disposable> subscriptions = new HashSet();
    /**
     * Receives every result and state change this presenter produces.
     */
    public LiveRoomListener view;

    @Override
    public final void onChange(VCProto.AccountInfo accountInfo) {
        // Updates without an account or user account are ignored.
        if (accountInfo == null || accountInfo.userAccount == null) {
            return;
        }
        // Reloads only when charmsEnabled is false and the user is VIP; e.g. charmsEnabled=false
        // with isVip=true calls loadVideos, while isVip=false returns.
        if (this.charmsEnabled || !accountInfo.userAccount.isVip) {
            return;
        }
        loadVideos();
    }

    public final void loadVideos() {
        // showVideos later sends false; with a profile video it runs once early and once more at
        // the end, so false can arrive twice per load.
        this.view.onMicStateChanged(true);
        final List videos = new ArrayList();
        // A profile video is shown at once, before any request answers; the same list keeps
        // growing, so the final showVideos call shows it again together with the fetched videos.
        if (hasAnchorVideo()) {
            videos.add(userProfile.getVideo());
            showVideos(videos);
        }
        Set<Disposable> subs = this.subscriptions;
        List list = new ArrayList();
        // The public-video request is made only when the profile has no video, and a null
        // observable is skipped.
        if (!hasAnchorVideo()) {
            Observable<AnchorVideoInfo> publicVideo = ApiHelper.getPublicVideo(getAnchorJid());
            if (publicVideo != null) {
                list.add(publicVideo);
            }
        }
        // When the local user is the host this request is skipped; if the list ends up empty,
        // concat completes at once and showVideos runs with only the profile video, or with
        // nothing.
        if (!LiveUtils.isHost()) {
            list.add(ChatCore.getNetworkApi().getAnchorVideo(getAnchorJid()));
        }
        // concat subscribes to the sources in list order, so public videos come before the anchor
        // request's results; an emission may be one AnchorVideoInfo or a collection, and nulls and
        // other types are ignored.
        subs.add(RxUtils.subscribe(Observable.concat(list), new Consumer<Object>() {
            @Override
            public final void accept(Object o) throws Exception {
                if (o != null) {
                    if (o instanceof AnchorVideoInfo) {
                        videos.add((AnchorVideoInfo) o);
                    }
                    if (o instanceof Collection) {
                        videos.addAll((Collection) o);
                    }
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                ((Throwable) obj).printStackTrace();
                // On error, whatever was gathered before the failure is still shown; an error in
                // the first source also means the second is never subscribed.
                AnchorVideoPresenter.this.showVideos(videos);
            }
        }, new Action() {
            @Override
            public final void run() throws Exception {
                // Normal completion shows the full accumulated list.
                AnchorVideoPresenter.this.showVideos(videos);
            }
        }));
    }

    private boolean hasAnchorVideo() {
        return this.userProfile != null && this.userProfile.getVideo() != null;
    }

    public AnchorVideoPresenter(Context context, LiveRoomListener liveRoomListener) {
        this.context = context;
        this.view = liveRoomListener;
    }

    /**
     * With anchorId null or empty this needs a non-null userProfile; e.g. anchorId "" falls back
     * to userProfile.getJId().
     */
    public final String getAnchorJid() {
        return TextUtils.isEmpty(this.anchorId) ? this.userProfile.getJId() : this.anchorId;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Opens the detail screen by profile when no anchorId is set, otherwise by the id.
            case R.id.eo:
                if (TextUtils.isEmpty(this.anchorId)) {
                    UserDetailActivity.startByProfile(this.context, this.userProfile, "star_video");
                    return;
                } else {
                    UserDetailActivity.startByJid(this.context, this.anchorId, "star_video");
                    return;
                }
            // Asks the view to leave the room.
            case R.id.ev:
                this.view.onLeaveRoom();
                return;
            default:
                return;
        }
    }

    private void showVideos(List<AnchorVideoInfo> list) {
        // False is sent even when the list is empty; in that case onAnchorVideosLoaded is not
        // called at all.
        this.view.onMicStateChanged(false);
        if (list.isEmpty()) {
            return;
        }
        LiveRoomListener liveRoomListener = this.view;
        ArrayList arrayList = new ArrayList();
        for (AnchorVideoInfo anchorVideoInfo : list) {
            // Drops entries whose fileName is empty or equals the text "null" in any letter case;
            // the filtered list may still be empty when passed on.
            if (!TextUtils.isEmpty(anchorVideoInfo.fileName) && !"null".equalsIgnoreCase(anchorVideoInfo.fileName)) {
                arrayList.add(anchorVideoInfo);
            }
        }
        liveRoomListener.onAnchorVideosLoaded(arrayList);
    }
}
