package com.live.videochat.module.guide;

import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.prefs.AppPreferences;

/**
 * Per-user flags for the new-user free-minute guide, stored under keys suffixed with the user's
 * jid.
 */
public final class NewUserGuideHelper {

    /** Returns whether the free-minute guide applies to the current user:
     *  the per-user flag (defaulting to welfare eligibility) is set and the gems balance is 0 or less. */
    public static boolean shouldShowGuide() {
        return SessionManager.getInstance() != null
                && SessionManager.getInstance().getUserInfo() != null
                && AppPreferences.getInstance().getBoolean("is_free_minute_new"
                + SessionManager.getInstance().getUserInfo().jid, isNewUserWelfareEligible())
                && AccountManager.getInstance().getGemsBalance() <= 0L;
    }

    public static void setFreeMinuteGuideShown(boolean isShown) {
        // Nothing is written when there is no session or user info.
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getUserInfo() != null) {
            AppPreferences.getInstance().putBoolean2("is_free_minute_new"
                    + SessionManager.getInstance().getUserInfo().jid, isShown);
        }
    }

    public static boolean isNewUserWelfareEligible() {
        boolean status = false;
        try {
            // The login stores the flag as a boolean; a missing value gives false, as does any
            // exception, such as having no logged-in user.
            status = AppPreferences.getInstance().getBoolean("newUserWelfareStatus"
                            + SessionManager.getInstance().getUserInfo().jid,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
