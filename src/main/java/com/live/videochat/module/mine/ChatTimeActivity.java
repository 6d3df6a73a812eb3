/*
 * Shows the signed-in user's chat-time statistics. On setup it bolds four right-hand text views.
 * If a session user exists, it asks the account service about that user and fills the rows with
 * formatted daily, weekly, monthly and total durations. A loading indicator covers the request and
 * is hidden on success or failure.
 */
package com.live.videochat.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.widget.TextView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.ChatTimeBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public class ChatTimeActivity extends VideoChatActivity<ChatTimeBinding> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChatTimeActivity.class));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    protected final void initViews() {
        setBoldText(binding.itemView1.getRightTextView());
        setBoldText(binding.itemView4.getRightTextView());
        setBoldText(binding.itemView2.getRightTextView());
        setBoldText(binding.itemView3.getRightTextView());
        VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // Without a session user, no request is sent and the four rows keep their layout defaults.
        if (userInfo != null) {
            showLoading(true);
            RequestParams params = RequestParams.create().put("targetJid", new String[]{userInfo.jid})
                    .put("action", StoragePaths.sizeLarge);
            ApiProvider.requestAccountService(bindUntilDestroy(), params, new ApiCallback<VCProto.AccountServiceResponse>() {
                @Override
                public void onSuccess(VCProto.AccountServiceResponse data) {
                    hideLoading();
                    VCProto.AccountDetails accountDetails = null;
                    // Only the first entry of accountDetails is read. A null or empty array leaves
                    // every row unchanged.
                    if (data.accountDetails != null && data.accountDetails.length > 0) {
                        accountDetails = data.accountDetails[0];
                    }
                    if (accountDetails != null) {
                        // The binding names do not follow this order: itemView4 receives
                        // weeklyTimes and itemView2 receives monthlyTimes.
                        binding.itemView1.setRightText(TimeFormatter.formatDuration(accountDetails.dailyTimes));
                        binding.itemView4.setRightText(TimeFormatter.formatDuration(accountDetails.weeklyTimes));
                        binding.itemView2.setRightText(TimeFormatter.formatDuration(accountDetails.monthlyTimes));
                        binding.itemView3.setRightText(TimeFormatter.formatDuration(accountDetails.totalTimes));
                    }
                }

                @Override
                public void onFail(String message) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Sets the fake-bold flag on the view's own paint rather than swapping its typeface, so the
     * existing font is kept.
     */
    private static void setBoldText(TextView textView) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
    }
}
