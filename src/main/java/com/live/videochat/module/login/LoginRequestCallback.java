/*
 * Handles the server's response to LoginFlow.requestLogin. When the response holds a user, that
 * user is stored and used for the chat login. If the request named a jid and the server returned a
 * different one, a non-cancelable dialog asks the user first. Confirm hands the work to
 * PostLoginRunnable and cancel does nothing. A response without user info, or a failed request,
 * goes to the caller's onFail.
 */
package com.live.videochat.module.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.TextSpanUtils;
import com.meet.videochat.R;

final class LoginRequestCallback implements ApiCallback {
    final LoginRequest request;
    final VideoChatActivity activity;
    final ApiCallback callback;

    LoginRequestCallback(LoginRequest request, VideoChatActivity activity, ApiCallback callback) {
        this.request = request;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the API delivers a LoginResponse. Any other type throws
        // ClassCastException.
        VCProto.LoginResponse resp = (VCProto.LoginResponse)result;
        if (resp.userInfo != null) {
            final VCProto.UserInfo userInfo = resp.userInfo;

            StringBuilder sb = new StringBuilder("jid compare: ");
            sb.append(request.userJid).append("<-->").append(userInfo.jid);

            // 返回的账号与当前账号不同时，先弹窗确认是否切换
            if (!TextUtils.isEmpty(request.userJid) && !TextUtils.equals(userInfo.jid, request.userJid)) {
                // The loading indicator is hidden so the dialog can be used. PostLoginRunnable
                // shows it again on confirm.
                activity.hideLoading();
                Context context = activity;
                PostLoginRunnable confirmAction = new PostLoginRunnable(this, resp, userInfo);
                EmptyRunnable cancelAction = new EmptyRunnable(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = LayoutInflater.from(context).inflate(R.layout.cc, null);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                TextSpanUtils.setHighlightText((TextView) view.findViewById(R.id.jy), context.getString(R.string.h6),
                        context.getString(R.string.h4), context.getString(R.string.h5),
                        context.getResources().getColor(R.color.dp));
                view.findViewById(R.id.jz).setOnClickListener(new CancelClickListener(dialog, cancelAction));
                view.findViewById(R.id.k0).setOnClickListener(new ConfirmClickListener(dialog, confirmAction));
                // Back presses and outside taps cannot close the dialog, so one of its two buttons
                // always decides.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // Here the welfare flag is saved after the chat login has been started, whereas
                // the confirm path saves it first.
                SessionManager.applyComponentConfig(resp.componentInfo);
                SessionManager.getInstance().updateUserInfo(userInfo);
                LoginFlow.loginWithCredentials(activity, userInfo.jid, userInfo.vcToken, callback);
                AppPreferences.getInstance().putBoolean2("newUserWelfareStatus" + userInfo.jid,
                        resp.newUserWelfareStatus);
            }
        } else {
            callback.onFail("empty user info");
        }
    }

    @Override
    public void onFail(String error) {
        callback.onFail(error);
    }

}
