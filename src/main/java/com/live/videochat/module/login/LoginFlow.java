/*
 * Static steps that turn stored or newly issued credentials into a chat (XMPP) session. autoLogin
 * uses the stored jid and token when both are present. Otherwise requestLogin asks the server for
 * an account, and LoginRequestCallback feeds the result back into loginWithCredentials. That
 * method first logs out a different chat user. Then loginXmpp logs in and marks the session as
 * logged in before calling the caller's callback.
 */
package com.live.videochat.module.login;

import android.text.TextUtils;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import co.weldania.core.ChatCore;

/**
 * 登陆操作流程
 */
public final class LoginFlow {
    /**
     * 验证用户信息有效性
     */
    static boolean isValidUserInfo(VCProto.UserInfo userInfo) {
        // A null user or an empty jid or token counts as invalid. Role is not checked here.
        return userInfo != null && !TextUtils.isEmpty(userInfo.jid) && !TextUtils.isEmpty(userInfo.vcToken);
    }

    /**
     * 登录
     */
    public static void autoLogin(final VideoChatActivity activity, final ApiCallback<Void> callback) {
        VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (isValidUserInfo(userInfo)) {
            String jid = userInfo.jid;
            String token = userInfo.vcToken;
            loginWithCredentials(activity, jid, token, callback);
        } else {
            requestLogin(activity, new LoginRequest(), callback);
        }
    }

    public static void loginWithCredentials(final VideoChatActivity activity, final String jid, final String token, final ApiCallback<Void> callback) {
        final String entityID = ChatCore.auth().getCurrentUserEntityID();
        // If chat-core already holds a different user, that session is logged out first, and login
        // continues whether the logout succeeds or fails. An empty entity ID, or one equal to jid,
        // goes straight to login.
        if (!TextUtils.isEmpty(entityID) && !entityID.equals(jid)) {
            ApiHelper.logoutXMPP(activity.bindUntilDestroy(), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    loginXmpp(activity, jid, token, callback);
                }

                @Override
                public void onFail(String error) {
                    loginXmpp(activity, jid, token, callback);
                }
            });
        } else {
            loginXmpp(activity, jid, token, callback);
        }
    }

    /**
     * 登陆访问xmpp服务器
     */
    static void loginXmpp(final VideoChatActivity activity, final String jid, final String token, final ApiCallback<Void> callback) {
        StringBuilder sb = new StringBuilder("xmppLogin id: ");
        sb.append(jid).append(" token: ").append(token);

        ApiHelper.loginXMPP(activity.bindUntilDestroy(), jid, token, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                new StringBuilder("xmppLogin success ").append(jid);

                // Session state and the first-login flag are updated before the caller hears of
                // success, so its handler can rely on them.
                SessionManager.getInstance().notifyLoggedIn();

                AppPreferences.getInstance().mark("first_login_app");

                callback.onSuccess(null);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * 登陆
     */
    public static void requestLogin(final VideoChatActivity activity, final LoginRequest request, final ApiCallback<Void> callback) {
        // Like every other call in this class, the request is tied to the activity through
        // bindUntilDestroy.
        ApiProvider.requestLogin(activity.bindUntilDestroy(), request, new LoginRequestCallback(request, activity, callback));
    }
}
