/*
 * Shows a profile screen for a target jid and serves as the base for the anchor version. initViews
 * sizes the avatar area and calls loadUser, which either uses a profile passed in arguments or
 * fetches one. In both cases loadUser also requests account service, whose callback chain fills
 * the badge and the age. loadDetails and loadAvatar run once a profile exists and are the hooks
 * subclasses extend. A NewUserGiftController's reward callbacks toggle the info frame, and
 * onActivityResult forces a reload from the server.
 */
package com.live.videochat.module.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import co.weldania.core.dao.User;

import com.bumptech.glide.Glide;
import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentUserDetailBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.analytics.log.PageNames;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing2.NewUserGiftController;
import com.live.videochat.module.billing2.SkuItem;
import com.live.videochat.module.display.DisplayPictureActivity;
import com.live.videochat.module.mine.edit.RegionData;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewBackgroundTarget;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Two kinds of views automatically switch:
 * 1. Anchor's
 * 2. User's
 */
public class ProfileBaseFragment extends BaseFragment<FragmentUserDetailBinding> implements NewUserGiftController.GiftCallback {
    /**
     * Set from arguments in loadUser; callbacks and subclasses read it.
     */
    protected String targetJid;
    /**
     * Null until arguments supply one or requestUser succeeds; loadDetails and loadAvatar expect
     * it to be set.
     */
    protected UserProfile profile;
    private NewUserGiftController presenter;

    public static ProfileBaseFragment newInstance(String targetJid, UserProfile userProfile, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("jid", targetJid);
        bundle.putString("source", source);
        bundle.putParcelable("user", userProfile);
        ProfileBaseFragment fragment = new ProfileBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRewardReceived(SkuItem skuItem, int useCount) {
        // The frame is shown only for a non-null sku with a positive use count; otherwise nothing
        // changes.
        boolean paySuccess = useCount > 0 && skuItem != null;
        if (paySuccess) {
            binding.infoFrame.setVisibility(View.VISIBLE);
            presenter.bindView(binding.infoFrame, binding.genderIcon, binding.nameText, useCount);
        }
    }

    @Override
    public void onPurchased() {
        binding.infoFrame.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // The divider starts transparent, and ProfileScrollListener raises its alpha as the page
        // scrolls.
        binding.divider.setAlpha(0f);
        binding.scrollView.setOnScrollChangedListener(new ProfileScrollListener(this));
        ViewGroup.LayoutParams layoutParams = binding.avatarFrame.getLayoutParams();
        // Setting the height to the screen width makes the avatar area square.
        layoutParams.height = UIHelper.getScreenWidth(getContext());
        binding.avatarFrame.setLayoutParams(layoutParams);
        loadUser(false);
        presenter = new NewUserGiftController(this, PageNames.anchorDetailsActivity);
        // The gift reward is fetched only when the target jid belongs to an anchor.
        if (SessionManager.getInstance().isAnchorJid(targetJid)) {
            presenter.fetchGiftReward(2);
        }
    }

    /**
     * With forceLoad false (first load), it reports the page show and uses the passed profile if
     * there is one. With forceLoad true, it skips the report and always fetches from the server.
     */
    private void loadUser(boolean forceLoad) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String source = bundle.getString("source");
            targetJid = bundle.getString("jid");
            if (!forceLoad) {
                EventTracker.reportDetailsPageShow(source);
            }
            profile = bundle.getParcelable("user");
            if (profile != null && !forceLoad) {
                binding.setProfile(profile);
                loadDetails();
            } else {
                beginLoading();
                ApiHelper.requestUser(bindUntilDestroy(), targetJid, new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User data) {
                        hideLoading();
                        profile = UserProfile.convert(data);
                        // The id becomes the first run of digits in the jid that does not start
                        // with zero; for example, "u00123x" gives "123". When there is no such
                        // run, the id is null.
                        Matcher m = Pattern.compile("[1-9]\\d*").matcher(profile.getJId());
                        profile.setId(m.find() ? m.group() : null);
                        binding.setProfile(profile);
                        loadDetails();
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                    }
                });
            }
            // Account service is requested on every load, whether the profile came from arguments
            // or the server. Its callback later triggers the main-info request.
            RequestParams params = RequestParams.create().put("targetJid", new String[]{targetJid}).put("action", StoragePaths.sizeMedium);
            ApiProvider.requestAccountService(bindUntilDestroy(), params, new AccountServiceCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in initViews, so it can still be null here.
        if (presenter != null) {
            presenter.stopCountDown();
        }
    }

    /**
     * The base version binds the plain user account, setting VIP state and a tycoon-value badge;
     * AnchorDetailFragment replaces this with anchor data.
     */
    protected void bindAccountInfo(VCProto.AccountInfo info) {
        if (info.userAccount != null) {
            binding.toolbar.setVip(info.userAccount.isVip);
            setBadge(String.valueOf(info.userAccount.tycoonValue),
                    R.drawable.b4, R.drawable.mx);
        }
    }

    /**
     * Sets the badge text and background, and places the icon at 12dp square on the left side of
     * the text.
     */
    protected final void setBadge(String text, int bgRes, int iconRes) {
        binding.aboutText.setText(text);
        binding.aboutText.setBackgroundResource(bgRes);
        Drawable drawable = getResources().getDrawable(iconRes);
        int size = DensityUtil.dp2px(12.0F);
        drawable.setBounds(0, 0, size, size);
        binding.aboutText.setCompoundDrawables(drawable, null, null, null);
    }

    protected void loadDetails() {
        // True when viewer and target are both anchors, or both not anchors.
        boolean isSameClaz = (SessionManager.isCurrentUserAnchor()
                == SessionManager.isAnchorJid(targetJid));
        //如果类型相同，而且不是自己，那么会显示为不在举报按钮，
        if (!isSameClaz || isSelf()) {
            // The action is shown for one's own profile (one icon) or across kinds (another icon).
            // Other profiles of the same kind get no icon and no listener.
            binding.toolbar.setConfirmResource(isSelf() ? R.drawable.lz : R.drawable.mk);
            binding.toolbar.setOnConfirmClickListener(new ProfileActionClickListener(this));
        } else {
            binding.toolbar.setConfirmResource(0);
            binding.toolbar.setOnConfirmClickListener(null);
        }
        loadAvatar();
        binding.chatBarView.init(targetJid, "details");
        String countryCode = profile.getCountryCode();
        // An empty country code falls back to a code from resources before the name lookup.
        String subtitle = RegionData.getCountryName(
                TextUtils.isEmpty(countryCode) ? getResources().getString(R.string.e6) : countryCode);
        binding.subtitleText.setText(subtitle);
    }

    protected void loadAvatar() {
        // The banner is hidden first, because AnchorDetailFragment may have shown it on an earlier
        // load and calls this only when there is no media.
        binding.bannerLayout.setVisibility(View.GONE);
        final String avatarUrl = profile.getAvatarUrl();
        // With an empty avatar URL, nothing is loaded and no click listener is set.
        if (!TextUtils.isEmpty(avatarUrl)) {
            View avatarFrame = binding.avatarFrame;
            if (avatarFrame != null && !TextUtils.isEmpty(avatarUrl)) {
                ((GlideRequestManager) Glide.with(avatarFrame.getContext())).load(avatarUrl).into(new ViewBackgroundTarget(avatarFrame));
            }
            // Tapping the frame opens the full picture from the same URL.
            binding.avatarFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DisplayPictureActivity.show(getActivity(), binding.avatarFrame, "message_picture", avatarUrl);
                }
            });
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dj;
    }

    protected final boolean isSelf() {
        VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no session user, the profile is never treated as one's own.
        return userInfo == null ? false : TextUtils.equals(targetJid, userInfo.jid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a launched activity reloads the user from the server, whatever the
        // request and result codes.
        loadUser(true);
    }
}
