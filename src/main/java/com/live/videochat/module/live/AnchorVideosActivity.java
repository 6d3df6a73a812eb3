/*
 * Shows a swipeable pager of one anchor's videos with the anchor's avatar, name, cover and a
 * new-user gift banner. The screen opens with either a jid or a parcelled profile. initViews seeds
 * an AnchorVideoPresenter with both and starts its requests, and the presenter reports back
 * through the LiveRoomListener callbacks. Gift offers come in through the GiftCallback methods
 * from NewUserGiftController. onDestroy undoes what initViews set up: it clears the presenter's
 * videos, removes its account-info listener, disposes its subscriptions and stops the gift
 * countdown.
 */
package com.live.videochat.module.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import co.weldania.core.types.AnchorVideoInfo;
import co.weldania.core.types.Presence2;

import com.bumptech.glide.Glide;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.AnchorVideosActivityBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.billing.pay.SelectPayActivity;
import com.live.videochat.module.billing2.NewUserGiftController;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.dialog.FirstRushDialog;
import com.live.videochat.module.live.adapter.VideoPagerAdapter;
import com.live.videochat.module.live.present.AnchorVideoPresenter;
import com.live.videochat.module.live.present.CharmsConsumer;
import com.live.videochat.module.live.present.CharmsErrorConsumer;
import com.live.videochat.module.live.present.ProfileConsumer;
import com.live.videochat.module.live.view.LiveRoomListener;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.ImageLoader;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.List;

public class AnchorVideosActivity extends VideoChatActivity<AnchorVideosActivityBinding> implements NewUserGiftController.GiftCallback, LiveRoomListener {

    /**
     * Created only when a jid or profile is present. It stays null when initViews finishes early,
     * which is why onDestroy checks it.
     */
    private AnchorVideoPresenter presenter;
    /**
     * Taken from the EXTRA_JID extra and may be empty; getAnchorJid then falls back to the
     * profile's jid.
     */
    private String anchorJid;
    /**
     * Starts as the parcelled profile and is replaced by whatever onUserProfileLoaded receives.
     */
    private UserProfile profile;

    /**
     * Built on the first onAnchorVideosLoaded call and reused by later loads.
     */
    private VideoPagerAdapter pagerAdapter;
    private NewUserGiftController purchaseHelper;

    /**
     * Keeps the page indicator in step with swipes. It is added to the pager only once, when the
     * adapter is first created.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            binding.pageIndicator.setCurrentPosition(position);
        }
    };

    /**
     * Opens the screen with only a jid, so the presenter has to query the profile.
     */
    public static void startWithJid(Context context, String anchorJid, String enterSource) {
        Intent intent = new Intent(context, AnchorVideosActivity.class);
        intent.putExtra("EXTRA_JID", anchorJid);
        intent.putExtra("source", enterSource);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a ready profile, so initViews shows it at once instead of querying by
     * jid.
     */
    public static void startWithProfile(Context context, UserProfile userProfile, Presence2 anchorStatus, String enterSource) {
        Intent intent = new Intent(context, AnchorVideosActivity.class);
        intent.putExtra("user_profile", userProfile);
        intent.putExtra("extra_anchor_status", anchorStatus);
        intent.putExtra("source", enterSource);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected final void initViews() {
        // Anchors skip the guide entirely. For other users, tapping the guide hides it for the
        // current visit.
        if (!SessionManager.isCurrentUserAnchor()) {
            // The swipe guide is shown only once
            if (!AppPreferences.getInstance().getBoolean("is_show_left_move_guide", false)) {
                binding.dialogLookVideo.guideView.setVisibility(View.VISIBLE);
                AppPreferences.getInstance().putBoolean2("is_show_left_move_guide", true);
            } else {
                binding.dialogLookVideo.guideView.setVisibility(View.GONE);
            }
            binding.dialogLookVideo.guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    view.setVisibility(View.GONE);
                }
            });
        }

        // Each extra is optional on its own, but at least one is needed or the activity finishes
        // below.
        anchorJid = getIntent() != null ? getIntent().getStringExtra("EXTRA_JID") : null;
        profile = getIntent() != null ? (UserProfile) getIntent().getParcelableExtra("user_profile") : null;

        // Created before the finish check, so purchaseHelper is set in onDestroy whenever
        // initViews ran.
        purchaseHelper = new NewUserGiftController(this, PageNames.anchorVideosActivity);
        purchaseHelper.fetchGiftReward(3);

        // Without a jid or a profile there is nothing to show, so the screen closes and presenter
        // stays null.
        if (TextUtils.isEmpty(anchorJid) && profile == null) {
            finish();
        } else {
            presenter = new AnchorVideoPresenter(this, this);
            // The jid check above guarantees a profile whenever anchorJid is empty, so
            // getAnchorJid cannot hit a null profile here.
            binding.chatBar.init(getAnchorJid(), "star_video");

            // The presenter handles clicks on both the close button and the bottom bar.
            binding.closeButton.setOnClickListener(presenter);
            binding.bottomBar.setOnClickListener(presenter);

            // The identity fields must be set before any request is built, because the requests
            // read the jid back through the presenter's getAnchorJid.
            AnchorVideoPresenter videoPresenter = presenter;
            videoPresenter.anchorId = anchorJid;
            videoPresenter.userProfile = profile;
            // Requests account data for this single target jid. Results go to CharmsConsumer and
            // failures to CharmsErrorConsumer. The subscription is kept in the presenter so
            // onDestroy can dispose it.
            RequestParams params = RequestParams.create().put("targetJid", new String[]{videoPresenter.getAnchorJid()})
                    .put("action", StoragePaths.sizeMedium);
            videoPresenter.subscriptions.add(RxUtils.subscribe(ApiProvider.requestAccountService(params),
                    new CharmsConsumer(videoPresenter), new CharmsErrorConsumer(videoPresenter)));
            videoPresenter.loadVideos();
            // Use the passed profile if there is one, otherwise query it by jid
            if (videoPresenter.userProfile != null) {
                videoPresenter.view.onUserProfileLoaded(videoPresenter.userProfile);
            } else {
                videoPresenter.subscriptions.add(RxUtils.subscribe(ApiHelper.queryUser(videoPresenter.getAnchorJid()),
                        new ProfileConsumer(videoPresenter)));
            }
            // charmsEnabled follows the current VIP state. The presenter is then registered for
            // account-info changes, and onDestroy removes that registration.
            videoPresenter.charmsEnabled = AccountManager.getInstance().isVip();
            SessionManager.getInstance().addAccountInfoListener(videoPresenter);
            // The entry source is stored in the presenter's roomId field.
            presenter.roomId = getIntent().getStringExtra("source");

            // Reports the page view with the resolved jid and the entry source.
            EventTracker.reportStarVideoPageShow(getAnchorJid(), getIntent().getStringExtra("source"));
        }
    }

    @Override
    public final void onRewardReceived(SkuItem item, int leftCount) {
        // The banner appears only when an item exists and at least one count is left. A leftCount
        // of 0 or a null item changes nothing, so a hidden banner stays hidden.
        if (leftCount > 0 && item != null) {
            binding.giftBanner.setVisibility(View.VISIBLE);
            purchaseHelper.bindView(binding.giftBanner, binding.giftImage, binding.giftCountdownText, leftCount);
        }
    }

    @Override
    public final void onPurchased() {
        // Hides the banner once the gift has been bought.
        binding.giftBanner.setVisibility(View.GONE);
    }

    private String getAnchorJid() {
        // Prefers the jid extra and uses the profile's jid only when that extra is empty.
        return TextUtils.isEmpty(anchorJid) ? profile.getJId() : anchorJid;
    }

    @Override
    public final void onMicStateChanged(boolean micEnabled) {
        // Fades the loading bar in when the flag is true and out when it is false.
        ViewAnimUtils.fadeViewVisibility(binding.loadingBar, micEnabled);
    }

    @Override
    public final void onAnchorVideosLoaded(List<AnchorVideoInfo> videos) {
        // The first call sets up the adapter, the page listener and the indicator. Later calls
        // only replace the list.
        if (pagerAdapter == null) {
            pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), getAnchorJid());
            binding.videoPager.setAdapter(pagerAdapter);
            binding.videoPager.setCurrentItem(0);
            binding.videoPager.addOnPageChangeListener(pageChangeListener);
            binding.pageIndicator.setViewPager(binding.videoPager);
        }

        VideoPagerAdapter adapter = pagerAdapter;
        // A null list keeps the current videos. A non-null list, even an empty one, replaces them
        // in full.
        if (videos != null) {
            adapter.videos.clear();
            adapter.videos.addAll(videos);
            adapter.notifyDataSetChanged();
        }
        // The indicator shows only for more than one page. Example: 5 videos keep min(3, 5) = 3
        // pages off screen, and 2 videos keep 2.
        if (pagerAdapter.getCount() > 1) {
            ViewAnimUtils.fadeViewVisibility(binding.pageIndicator, true);
            binding.pageIndicator.setIndicatorSize(pagerAdapter.getCount(), binding.videoPager.getCurrentItem());
            binding.pageIndicator.getDataSetObserver().onChanged();
            binding.videoPager.setOffscreenPageLimit(Math.min(3, pagerAdapter.getCount()));
        } else {
            binding.pageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLeaveRoom() {
        finish();
    }

    @Override
    public final void onAnchorIdChanged(long anchorId) {
        // Shows the passed number as text and reveals the action layout.
        binding.timeText.setText(String.valueOf(anchorId));
        ViewAnimUtils.fadeViewVisibility(binding.actionLayout, true);
    }

    @Override
    public final void onUserProfileLoaded(UserProfile userProfile) {
        // Stores the profile so getAnchorJid can fall back to it, then loads the avatar with a
        // placeholder and sets the name.
        profile = userProfile;
        ((GlideRequestManager) Glide.with(this)).load(userProfile.getAvatarUrl()).placeholder(R.drawable.r_).into(binding.avatarImage);
        binding.nameText.setText(userProfile.getName());
        ViewAnimUtils.fadeViewVisibility(binding.bottomBar, true);
        ViewAnimUtils.fadeViewVisibility(binding.infoLayout, true);
        // The cover is loaded only when the profile has a video with a non-empty url. A null
        // bitmap leaves coverImage untouched.
        if (userProfile.getVideo() != null && !TextUtils.isEmpty(userProfile.getVideo().thumbUrl)) {
            ImageLoader.loadBitmap(this, userProfile.getVideo().thumbUrl, new com.bumptech.glide.request.target.SimpleTarget() {

                @Override
                public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap cover = (Bitmap) resource;

                    if (cover != null) {
                        binding.coverImage.setImageBitmap(cover);
                        ViewAnimUtils.fadeViewVisibility(binding.coverImage, true);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment shows the dialog. Other results do nothing here.
        if (resultCode == SelectPayActivity.RESULT_PAY_SUCCESS) {
            FirstRushDialog.showFirstRushDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initViews finished early.
        if (presenter != null) {
            AnchorVideoPresenter videoPresenter = presenter;
            videoPresenter.anchorVideos.clear();
            SessionManager.getInstance().removeAccountInfoListener(videoPresenter);
            // Disposal errors are printed and swallowed, so the gift countdown below is still
            // stopped.
            try {
                LiveUtils.disposeAll(videoPresenter.subscriptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (purchaseHelper != null) {
            purchaseHelper.stopCountDown();
        }
    }
}
