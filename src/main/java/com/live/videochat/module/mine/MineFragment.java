/*
 * Fills the user's own profile page on top of the guest version of that page. It hides the bottom
 * panel and shows the top panel, loads the first page of top fans to preview up to three avatars,
 * and binds age, ID and charms from the main-info and account responses. Taps on top fans, income
 * and chat time each open their own screen.
 */
package com.live.videochat.module.mine;

import android.view.View;

import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public final class MineFragment extends GuestMineFragment {

  private VCProto.WorkInfo workInfo;

  @Override
  protected final void initViews() {
    super.initViews();
    binding.linearLayoutBottom.setVisibility(View.GONE);
    binding.linearLayoutTop.setVisibility(View.VISIBLE);
  }

  @Override
  protected final void loadData() {
    super.loadData();
    // Requests page index 0, the same first page that the full top-fans list loads on a refresh.
    ApiProvider.requestTopFans(bindUntilDestroy(),0, new ApiCallback() {
      @Override
      public void onSuccess(Object o) {
        VCProto.UserVCard[] topFans = ((VCProto.RankResponse) o).topFans;
        if (topFans != null && topFans.length != 0) {
          // Caps the preview at three avatars. Five fans give len 3 and two fans give len 2. A
          // null or empty array leaves the view as it was.
          int len = topFans.length < 3 ? topFans.length : 3;
          String[] avatars = new String[len];
          for (int i = 0; i < len; i++) {
            avatars[i] = topFans[i].avatarUrl;
          }
          binding.topFansView.setData(avatars);
        }
      }

      @Override
      public void onFail(String errMsg) {

      }
    });
  }

  @Override
  protected final void bindMainInfo(VCProto.MainInfoResponse resp) {
    if (resp != null) {
      // Age is computed against the server time carried in the response, not the device clock,
      // using the birthday held in profile.
      int age = TimeFormatter.calculateAge(resp.serverTime, profile.getBirthday());
      showAge(binding.layoutUser.ageView, age);
      this.workInfo = resp.workInfo;
    }
  }

  @Override
  protected final void bindAccountInfo(VCProto.AccountInfo accountInfo) {
    if (accountInfo != null) {
      binding.layoutUser.idView.setText("ID:" + accountInfo.id);
      VCProto.AnchorAccount anchorAccount = accountInfo.anchorAccount;
      // Charms are shown only when the account carries an anchor account; otherwise the charms
      // text is left unchanged.
      if (anchorAccount != null) {
        long incomeTotal = anchorAccount.charms;
        binding.layoutUser.charmsView.setText(getString(R.string.mine_charms, incomeTotal));
      }
    }
  }

  @Override
  public final void onTopFansClick(View v) {
    TopFansActivity.launch(getActivity());
  }

  @Override
  public final void onIncomeClick(View v) {
    IncomeActivity.start(getActivity());
  }

  @Override
  public final void onChatTimeClick(View v) {
    ChatTimeActivity.start(getActivity());
  }
}
