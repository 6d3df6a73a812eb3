/*
 * Activity with two tappable areas. The icon closes it. The container opens BillingActivity tagged
 * "reward_dialog" and then closes, so going back from billing does not return here.
 */
package com.live.videochat.module.dialog;

import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityRewardNotvipBinding;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.meet.videochat.R;

public class RewardNotVIPActivity extends VideoChatActivity<ActivityRewardNotvipBinding>
    implements View.OnClickListener {

  @Override protected final int getLayoutId() {
    return R.layout.ak;
  }

  @Override protected final void initViews() {
    binding.ivIcon.setOnClickListener(this);
    binding.frameContainer.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Views are matched by reference against the binding fields, not by id.
    if (v == binding.ivIcon) {
      finish();
    } else if (v == binding.frameContainer) {
      BillingActivity.start(this,"reward_dialog");
      finish();
    }
  }

}
