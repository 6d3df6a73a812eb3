/*
 * Runs when the user confirms switching to the account the server returned. It shows the loading
 * indicator again and stores the response's component config, the user info and the per-jid
 * welfare flag. It then starts the chat login with that user's jid and token. PostLoginCallback
 * hides the indicator and reports the outcome to the original caller.
 */
package com.live.videochat.module.login;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;

final class PostLoginRunnable implements Runnable {
    final LoginRequestCallback outer;
    final VCProto.LoginResponse response;
    final VCProto.UserInfo userInfo;
    PostLoginRunnable(LoginRequestCallback outer, VCProto.LoginResponse response, VCProto.UserInfo userInfo) {
        this.outer = outer;
        this.response = response;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        outer.activity.showLoading(false);
        SessionManager.applyComponentConfig(response.componentInfo);
        SessionManager.getInstance().updateUserInfo(userInfo);
        AppPreferences.getInstance().putBoolean2("newUserWelfareStatus" + userInfo.jid, response.newUserWelfareStatus);
        LoginFlow.loginWithCredentials(outer.activity, userInfo.jid, userInfo.vcToken, new PostLoginCallback(this));
    }
}
