package com.live.videochat.module.mine.listener;

import android.view.View;

/**
 * One callback per settings entry, from account and privacy through logout to VIP, wallet and
 * coins. Each one receives the tapped view.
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
}
