/*
 * Shown after the guide video ends, this prompt offers two exits. Tapping the recharge text opens
 * the home screen. Tapping the title opens coin purchase, flagged as first login with source
 * "guide_dialog". Each tap logs its own attribution event and then finishes. Touches outside and
 * the back key are ignored, so only these two taps leave the screen.
 */
package com.live.videochat.module.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityGuideRechargeBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.home.HomeActivity;
import com.meet.videochat.R;

public class GuideRecharge extends VideoChatActivity<ActivityGuideRechargeBinding> {
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideRecharge.class);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    protected final void initViews() {
        // This event is logged once per display, before either choice, so it can be compared with
        // the two choice events.
        EventTracker.notifyAttribution("event_guide_dialog_show");
        binding.rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EventTracker.notifyAttribution("event_guide_dialog_watch_more");
                HomeActivity.start(GuideRecharge.this);
                finish();
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EventTracker.notifyAttribution("event_guide_dialog_recharge");
                BuyCoinActivity.startWithFirstLogin(GuideRecharge.this,true,"guide_dialog");
                finish();
            }
        });
        // Keeps the window open when touched outside, so the user cannot dismiss it without
        // choosing.
        setFinishOnTouchOutside(false);
    }

    /**
     * Left empty so the back key cannot skip the choice.
     */
    @Override
    public void onBackPressed() {}

}
