/*
 * Static helpers over the session's account info. They read the gem balance, VIP flag and free
 * message count, and they adjust the local gem balance. Reads fall back to 0 or false when no
 * account is loaded. Balance changes edit the copy returned by SessionManager.getAccountInfo and
 * hand it back through updateAccountInfo, which stores it and notifies account listeners.
 */
package com.live.videochat.module.account;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.guide.NewUserGuideHelper;

public class AccountManager {

    private static volatile AccountManager instance;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }


    /**
     * Compares against the local balance only, which counts as 0 with no account: a balance of 50
     * and coins of 30 gives true.
     */
    public static boolean hasGemsAtLeast(int coins) {
        return getGemsBalance() >= coins;
    }

    public static VCProto.AccountInfo getAccountInfo() {
        return SessionManager.getInstance().getAccountInfo();
    }

    public static VCProto.UserAccount getUserAccount() {
        return SessionManager.getInstance().getAccountInfo() != null ? SessionManager.getInstance().getAccountInfo().userAccount : null;
    }


    /**
     * 给本地的宝石进行扣费。
     */
    public static void deductGems(long amount) {
        // getAccountInfo hands out a copy, so the change only takes effect once it is passed back
        // to updateAccountInfo. With no account or no user account, nothing happens.
        VCProto.AccountInfo account = SessionManager.getInstance().getAccountInfo();
        if (account != null && account.userAccount != null) {
            account.userAccount.gemsBalance -= amount;
            SessionManager.getInstance().updateAccountInfo(account);
        }
    }

    /**
     * 给本地的宝石添加钱
     */
    public static void addGems(long amount) {
        VCProto.AccountInfo account = SessionManager.getInstance().getAccountInfo();
        if (account != null && account.userAccount != null) {
            account.userAccount.gemsBalance += amount;
            SessionManager.getInstance().updateAccountInfo(account);
        }
    }

    public static long getGemsBalance() {
        VCProto.UserAccount userAccount = getUserAccount();
        return userAccount != null ? userAccount.gemsBalance : 0;
    }

    public static boolean isVip() {
        VCProto.UserAccount userAccount = getUserAccount();
        return userAccount != null ? userAccount.isVip : false;
    }

    public static int getFreeMsgsBalance() {
        VCProto.UserAccount userAccount = getUserAccount();
        return userAccount != null ? userAccount.freeMsgsBalance : 0;
    }

    /**
     * 当前的GEM能够和该jid视频聊天的次数
     */
    public static int getAffordableVideoChats(String jid) {
        // Divides the gems by the jid's video chat price, truncating the result, and adds one chat
        // while the new-user guide is shown. For example, 95 gems at the default price of 30 gives
        // 3 chats, or 4 with the guide. With 0 gems only the guide's extra chat can count.
        long gems = AccountManager.getInstance().getGemsBalance();
        int count = 0;
        if (gems != 0) {
            count = (int) (gems / UnitPriceManager.getInstance().getUnitPrice(jid).videoChatPrice);
        }
        if (NewUserGuideHelper.shouldShowGuide()) {
            count++;
        }
        return count;
    }

}
