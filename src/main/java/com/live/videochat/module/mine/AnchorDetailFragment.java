/*
 * Specializes the profile screen for anchors. initViews adds a one-time video guide for viewers
 * who are not anchors, plus a local broadcast receiver that reloads private videos after a
 * purchase. loadDetails adds a presence lookup and private-video loading, and bindAccountInfo
 * shows charms, price and received gifts. loadAvatar swaps the single avatar for a banner of the
 * public video thumbnail and album images. The receiver is registered in initViews and
 * unregistered in onDestroyView.
 */
package com.live.videochat.module.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;

import com.bumptech.glide.Glide;
import com.live.videochat.databinding.ItemUserBannerBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.dialog.VideoGuideDialog;
import com.live.videochat.module.display.DisplayPictureActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.BannerLayout;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnchorDetailFragment extends ProfileBaseFragment {

    private List<String> mediaUrls; //视频和图片 url
    private BroadcastReceiver purchaseReceiver;

    /**
     * Packs the target jid, source tag and optional preloaded profile under the same keys that
     * ProfileBaseFragment.loadUser reads back.
     */
    public static AnchorDetailFragment newInstance2(String targetJid, UserProfile userProfile, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("jid", targetJid);
        bundle.putString("source", source);
        bundle.putParcelable("user", userProfile);
        AnchorDetailFragment fragment = new AnchorDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The guide appears only when the current user is not an anchor and the preference flag is
        // still false; nothing shown here sets that flag.
        if (!SessionManager.isCurrentUserAnchor()) {
            if (!AppPreferences.getInstance().getBoolean("is_show_video_guide_from_userdetailactivity", false)) {
                VideoGuideDialog.showVideoGuide(getContext(), VideoGuideDialog.userDetailSource);
            }
        }
        binding.tagLayout.setVisibility(View.VISIBLE);
        // The receiver is created once and then reused, so a repeated initViews call registers the
        // same instance rather than a new one.
        IntentFilter filter = new IntentFilter("action_purchase_video_success");
        if (purchaseReceiver == null) { //购买成功，重新加载私密视频
            purchaseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast that arrives before any profile is loaded is ignored.
                    if (profile != null) {
                        loadPrivateVideos();
                    }
                }
            };
        }
        // Registered on the activity's LocalBroadcastManager; onDestroyView unregisters this same
        // instance there.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, filter);
    }

    @Override
    protected void loadDetails() {
        // The base call sets the toolbar action, avatar or banner, chat bar and country subtitle
        // before the anchor-only steps below.
        super.loadDetails();
        List<String> jids = new ArrayList<>();
        jids.add(targetJid);
        // Asks for the presence of this single jid and reads only the first roster entry. A
        // presence other than offline, idle or busy makes the icon visible without setting an
        // image here.
        ApiHelper.requestAnchorStatusByJids(bindUntilDestroy(), jids,
                new ApiCallback<List<RosterEntry2>>() {
                    @Override
                    public void onSuccess(List<RosterEntry2> data) {
                        if (data.size() > 0) {
                            Presence2 presence2 = data.get(0).presence;
                            binding.levelIcon.setVisibility(View.VISIBLE);
                            switch (presence2) {
                                case offline:
                                    binding.levelIcon.setImageResource(R.drawable.jz);
                                    break;
                                case idle:
                                    binding.levelIcon.setImageResource(R.drawable.k0);
                                    break;
                                case busy:
                                    binding.levelIcon.setImageResource(R.drawable.jy);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
        // The info block is hidden when the talent text is null or empty.
        binding.infoLayout.setVisibility(TextUtils.isEmpty(profile.getTalent()) ? View.GONE : View.VISIBLE);
        // Private videos load for one's own profile or when the viewer is not an anchor; an anchor
        // viewing someone else's profile skips them.
        if (isSelf() || !SessionManager.isCurrentUserAnchor()) {
            loadPrivateVideos();
        }
    }

    @Override
    protected void bindAccountInfo(VCProto.AccountInfo info) {
        // Only the anchor part of the account is used, and the base user-account binding is not
        // called. A missing anchorAccount leaves the badge, price and gifts untouched.
        if (info.anchorAccount != null) {
            setBadge(String.valueOf(info.anchorAccount.charms),
                    R.drawable.b3, R.drawable.jx);
            // The video chat price is passed as the format argument of a string resource.
            binding.gradientText.setText(getString(R.string.p1, info.anchorAccount.videoChatPrice));
            if (info.anchorAccount != null && info.anchorAccount.receivedGifts != null && info.anchorAccount.receivedGifts.length > 0) {
                binding.giftsView.setVisibility(View.VISIBLE);
                binding.giftsView.setGifts(info.anchorAccount.receivedGifts);
            } else {
                binding.giftsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadAvatar() {
        // The banner is used when there is a public video or a non-empty album list; otherwise the
        // base single-avatar image is shown.
        boolean hasMedia = profile != null
                && (profile.getVideo() != null
                || (profile.getAlbums() != null && !profile.getAlbums().isEmpty()));
        if (!hasMedia) {
            super.loadAvatar();
        } else {
            binding.bannerLayout.setVisibility(View.VISIBLE);
            binding.bannerLayout
                    .setImageLoader(new BannerLayout.BannerImageLoader() {
                        @Override
                        public void loadImage(Context context, String path,
                                              ImageView imageView) {
                            Glide.with(context)
                                    .load(path).into(imageView);
                        }
                    });
            // Order matters for comparison: the video's thumbnail comes first, then the album URLs
            // in their given order.
            List<String> newUrls = new ArrayList<String>();
            if (profile.getVideo() != null) {
                newUrls.add(profile.getVideo().thumbUrl);
            }
            if (profile.getAlbums() != null) {
                newUrls.addAll(profile.getAlbums());
            }
            // mediaUrls caches the list last shown, and banner views are rebuilt only when its
            // size or any URL differs. For example, old [t, a1] against new [t, a1] keeps the
            // views, while new [t, a2] or [t, a1, a3] replaces the cache and rebuilds.
            boolean notChanged = true;
            if (mediaUrls == null || mediaUrls.size() != newUrls.size()) {
                mediaUrls = newUrls;
                notChanged = false;
            } else {
                for (int i = 0; i < newUrls.size(); i++) {
                    if (!TextUtils.equals(newUrls.get(i), mediaUrls.get(i))) {
                        notChanged = false;
                        mediaUrls = newUrls;
                        break;
                    }
                }
            }
            if (!notChanged) {
                List<View> views = new ArrayList<>();
                // The video item is inflated even when there is no video, but it is added to views
                // only when the video exists.
                final ItemUserBannerBinding videoBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ec, null, false);
                final AnchorVideoInfo video = profile.getVideo();
                if (video != null) {
                    // image2 is shown only on the video item; album items leave it as inflated.
                    videoBinding.image2.setVisibility(View.VISIBLE);
                    videoBinding.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VideoActivity.launch(getActivity(), video, targetJid, PageNames.userDetailAnchorFragment);
                            EventTracker.reportDetailsPagePublicPlay(targetJid, video.videoUrl);
                        }
                    });
                    ImageLoader.loadImage(videoBinding.image1, video.thumbUrl);
                    views.add(videoBinding.itemLayout);
                }

                List<String> albums = profile.getAlbums();
                if (albums != null) {
                    // Each album URL gets its own item, and the final loop variable binds that URL
                    // into its click handler.
                    for (final String album : albums) {
                        final ItemUserBannerBinding bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ec, null, false);
                        bannerBinding.itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DisplayPictureActivity.show(getContext(), view, "message_picture", album);
                            }
                        });
                        ImageLoader.loadImage(bannerBinding.image1, album);
                        views.add(bannerBinding.itemLayout);
                    }
                }
                // On right-to-left layouts the list is reversed, so the video item ends up last in
                // what the banner receives.
                if (DeviceUtils.isRightToLeft()) {
                    Collections.reverse(views);
                }
                binding.bannerLayout.setViews(views);
            }
        }
    }

    private void loadPrivateVideos() {
        // The result goes to PrivateVideosCallback, which fills this fragment's album view.
        ApiHelper.requestPrivateVideos(targetJid, bindUntilDestroy(), new PrivateVideosCallback(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity can be null after detaching; the receiver was registered against the
        // activity's LocalBroadcastManager.
        if (purchaseReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        }
    }
}
