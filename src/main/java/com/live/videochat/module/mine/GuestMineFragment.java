package com.live.videochat.module.mine;

import android.view.View;
import android.widget.TextView;

import co.weldania.core.dao.User;
import co.weldania.core.types.Range;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.FragmentMineBinding;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.live.videochat.module.mine.listener.OnSettingsClickListener;
import com.live.videochat.module.setting.SettingActivity;
import com.live.videochat.module.setting.about.AboutUsActivity;
import com.live.videochat.module.setting.contact.ContactUsActivity;
import com.live.videochat.utility.TimeFormatter;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

/**
 * The "me" page of a user who is not an anchor: the own profile with ID and age, the follow lists,
 * VIP and coins, sharing and the settings entries. Its top section (top fans, income, chat time)
 * stays hidden; MineFragment shows it for anchors.
 */
public class GuestMineFragment extends BaseFragment<FragmentMineBinding> implements OnSettingsClickListener {

    /**
     * The signed-in user's profile, null until loadData has fetched it.
     */
    protected UserProfile profile;
    /**
     * Followings and followers (start, end); null until loaded.
     */
    private Range followCount;

    @Override
    protected final int getLayoutId() {
        return R.layout.de;
    }

    @Override
    protected void initViews() {
        binding.setViewModel(this);
    }

    /**
     * Loads on each return to the page, so that a profile edited meanwhile shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * The profile first, then the account and main info that are shown against it.
     */
    protected void loadData() {
        ApiHelper.requestCurrentUser(bindUntilDestroy(), new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                profile = UserProfile.convert(user);
                binding.setProfile(profile);
                loadAccount();
            }

            @Override
            public void onFail(String message) {
            }
        });
        ApiHelper.requestFollowCount(bindUntilDestroy(), new ApiCallback<Range>() {
            @Override
            public void onSuccess(Range count) {
                followCount = count;
                binding.layoutUser.followingView.setText(count.start + " " + getString(R.string.i8));
                binding.layoutUser.followersView.setText(count.end + " " + getString(R.string.i7));
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void loadAccount() {
        RequestParams params = RequestParams.create().put("targetJid", new String[]{profile.getJId()})
                .put("action", StoragePaths.sizeMedium);
        ApiProvider.requestAccountService(bindUntilDestroy(), params, new ApiCallback<VCProto.AccountServiceResponse>() {
            @Override
            public void onSuccess(VCProto.AccountServiceResponse response) {
                if (response.accountInfo != null && response.accountInfo.length > 0) {
                    bindAccountInfo(response.accountInfo[0]);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
        ApiProvider.requestMainInfo(bindUntilDestroy(), new ApiCallback<VCProto.MainInfoResponse>() {
            @Override
            public void onSuccess(VCProto.MainInfoResponse response) {
                bindMainInfo(response);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Age against the server's clock.
     */
    protected void bindMainInfo(VCProto.MainInfoResponse resp) {
        if (resp != null) {
            showAge(binding.layoutUser.ageView, TimeFormatter.calculateAge(resp.serverTime, profile.getBirthday()));
        }
    }

    protected void bindAccountInfo(VCProto.AccountInfo accountInfo) {
        if (accountInfo != null) {
            binding.layoutUser.idView.setText("ID:" + accountInfo.id);
        }
    }

    /**
     * An age of 0 (no birthday) hides the label.
     */
    protected final void showAge(TextView ageView, int age) {
        if (age == 0) {
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(String.valueOf(age));
        }
    }

    @Override
    public void onAccountClick(View view) {
        if (profile != null) {
            UserDetailActivity.startByProfile(getActivity(), profile, "me");
        }
    }

    @Override
    public void onPrivacyClick(View view) {
        SettingActivity.start(getActivity());
    }

    @Override
    public void onNotificationClick(View view) {
        SettingActivity.start(getActivity());
    }

    @Override
    public void onBlockListClick(View view) {
        SettingActivity.start(getActivity());
    }

    @Override
    public void onLogoutClick(View view) {
        SettingActivity.start(getActivity());
    }

    @Override
    public void onHelpClick(View view) {
        ContactUsActivity.start(getActivity());
    }

    @Override
    public void onFeedbackClick(View view) {
        ContactUsActivity.start(getActivity());
    }

    @Override
    public void onAboutClick(View view) {
        AboutUsActivity.start(getActivity());
    }

    @Override
    public void onRateClick(View view) {
        UIHelper.openUrl(getActivity(), getString(R.string.share_url));
    }

    @Override
    public void onShareClick(View view) {
        ShareActivity.launch(getActivity(), getString(R.string.share_title), getString(R.string.share_desc),
                System.getProperty(ShareActivity.ICON_URL_PROPERTY, getString(R.string.share_icon_url)), getString(R.string.share_url));
    }

    @Override
    public void onVipClick(View view) {
        BillingActivity.start(getActivity(), "me");
    }

    @Override
    public void onWalletClick(View view) {
        BuyCoinActivity.start(getActivity(), "me");
    }

    @Override
    public void onCoinsClick(View view) {
        BuyCoinActivity.start(getActivity(), "me");
    }

    /**
     * Entry of the top section, which this page keeps hidden; MineFragment opens the list.
     */
    @Override
    public void onTopFansClick(View view) {
    }

    /**
     * Entry of the top section, which this page keeps hidden; MineFragment opens the income.
     */
    @Override
    public void onIncomeClick(View view) {
    }

    /**
     * Entry of the top section, which this page keeps hidden; MineFragment opens the chat time.
     */
    @Override
    public void onChatTimeClick(View view) {
    }

    @Override
    public void onFollowersClick(View view) {
        FollowerActivity.start(getActivity(), followCount == null ? null : String.valueOf(followCount.end));
    }

    @Override
    public void onFollowingClick(View view) {
        FollowingActivity.start(getActivity(), followCount == null ? null : String.valueOf(followCount.start));
    }

    @Override
    public void onWorkReportClick(View view) {
        WorkReportActivity.start(getActivity());
    }
}
