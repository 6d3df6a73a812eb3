/*
 * Click listener that opens the billing screen from the stored activity, passing the fixed string
 * "Learn_more" as the second argument; the clicked view is ignored.
 */
package com.live.videochat.module.live;

import android.app.Activity;
import android.view.View;

import com.live.videochat.module.billing.vip.BillingActivity;

public final class LearnMoreClickListener implements View.OnClickListener {
    final Activity activity;

    public LearnMoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BillingActivity.start(activity, "Learn_more");
    }
}
