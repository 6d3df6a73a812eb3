package com.live.videochat.module.mine.listener;

import android.view.View;

/**
 * One callback per entry of the "me" page, from account and privacy through logout to VIP, wallet
 * and coins, then the account's own lists and figures. Each one receives the tapped view.
 */
public interface OnSettingsClickListener {
    void onAccountClick(View view);

    void onPrivacyClick(View view);

    void onNotificationClick(View view);

    void onBlockListClick(View view);

    void onLogoutClick(View view);

    void onHelpClick(View view);

    void onFeedbackClick(View view);

    void onAboutClick(View view);

    void onRateClick(View view);

    void onShareClick(View view);

    void onVipClick(View view);

    void onWalletClick(View view);

    void onCoinsClick(View view);

    void onTopFansClick(View view);

    void onIncomeClick(View view);

    void onChatTimeClick(View view);

    void onFollowersClick(View view);

    void onFollowingClick(View view);

    void onWorkReportClick(View view);
}
