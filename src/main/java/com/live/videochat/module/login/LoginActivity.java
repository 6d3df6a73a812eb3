/*
 * Login screen with a looping background video and two choices: WeChat login or visitor login.
 * Clicks reach startLogin, which checks the network first. The WeChat path sends an authorization
 * request, and its result arrives in wechatLoginCallback, which exchanges it for an account
 * through LoginFlow.requestLogin. The visitor path runs through LoginFlow with loginCallback. On
 * success both paths open HomeActivity and finish this screen. On failure they hide the loading
 * indicator and show an error toast.
 */
package com.live.videochat.module.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.FragmentLoginBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.ui.widgets.VideoView;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.melvabex.sdk.thirdbizlib.login.LoginCallbackHolder;
import com.melvabex.sdk.thirdbizlib.login.LoginHandler;
import com.melvabex.sdk.thirdbizlib.common.SdkHandles;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LoginActivity extends VideoChatActivity<FragmentLoginBinding> implements View.OnClickListener, IMediaPlayer.OnPreparedListener {

    private VideoView videoView;
    private LinearLayout wechatLoginLayout;

    private LinearLayout visitorLoginLayout;

    private ImageView closeButton;
    /**
     * Read from the launching intent. True shows the close button and hides linearLayout4.
     */
    private boolean fromVisitor = false;
    private static String LOG_TAG = "VClogin";
    private int loginType;

    @Override
    protected final int getLayoutId() {
        return R.layout.da;
    }

    @Override
    protected final void initViews() {
        videoView = findViewById(R.id.fm);
        wechatLoginLayout = findViewById(R.id.m2);
        visitorLoginLayout = findViewById(R.id.ha);
        closeButton = findViewById(R.id.m4);
        videoView.setOnPreparedListener(this);
        visitorLoginLayout.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        binding.linearLayout2.setOnClickListener(this);
        fromVisitor = getIntent().getBooleanExtra("fromVisitor", false);
        closeButton.setVisibility(fromVisitor ? View.VISIBLE : View.GONE);
        binding.linearLayout4.setVisibility(fromVisitor? View.GONE : View.VISIBLE);
        // 微信登陆在这里监听
        wechatLoginCallback.activity = this;
        // Hooks wechatLoginCallback into the SDK's shared callback holder, after its activity
        // field has been set on the line above.
        LoginCallbackHolder.setListener(wechatLoginCallback.wxListener);
    }

    /**
     * 开始登陆
     * @param type 1 微信登录，2 游客登录
     */
    private void startLogin(final int type) {
        loginType = type;
        try {
            // The network is checked before anything else. Without a network only a toast appears
            // and no loading indicator is shown.
            if (!DeviceUtils.isNetworkAvailable(this)) {
                UIHelper.showToast(getResources().getString(R.string.it));
                return;
            }

            switch (type) {
                case 1:
                    showLoading(true);
                    // The shared WeChat API handle is read at click time. If it is null or WeChat
                    // is not installed, no request is sent and the failure path hides the loading
                    // indicator again.
                    wechatLoginCallback.wxApi = SdkHandles.wxApi;
                    if (wechatLoginCallback.wxApi != null && wechatLoginCallback.wxApi.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        wechatLoginCallback.wxApi.sendReq(req);
                        // Leaving here keeps the loading indicator visible until the WeChat result
                        // arrives.
                        break;
                    }
                    wechatLoginCallback.onLoginFailure(1, "\u672a\u5b89\u88c5\u5fae\u4fe1,\u6216\u8005\u4e0d\u88ab\u652f\u6301");
                    break;
                case 2: {
                    showLoading(true);
                    UIHelper.showToast(getResources().getString(R.string.gv));
                    VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    // 已有有效账号且角色为3时直接登录聊天服务，否则重新请求登录
                    if (LoginFlow.isValidUserInfo(userInfo) && userInfo.role == 3) {
                        LoginFlow.loginWithCredentials(this, userInfo.jid, userInfo.vcToken, loginCallback);
                        break;
                    }
                    // The no-argument request carries login type 4. LoginRequestCallback then
                    // stores the returned user and starts the chat login.
                    LoginFlow.requestLogin(this, new LoginRequest(), loginCallback);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while starting either login ends in a generic error toast.
            UIHelper.showToast(getResources().getString(R.string.c4));
        }
    }

    /*
     * 微信登陆回调
     */
    private LoginHandler wechatLoginCallback = new LoginHandler() {
        @Override
        public void onLoginSuccess(int type, String credence) {
            super.onLoginSuccess(type, credence);
            String jid = "";
            VCProto.UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null) {
                jid = userInfo.jid;
            }
            // The WeChat credential becomes the auth code of a type-5 request. The request also
            // carries the jid of any stored session user, or an empty jid if there is none, so
            // LoginRequestCallback can compare it with the account the server returns.
            LoginRequest request = new LoginRequest("", credence, 5, jid);
            LoginFlow.requestLogin(LoginActivity.this, request, new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The server call can finish after the screen is gone, so liveness is checked
                    // before touching views or opening the home screen.
                    if (UIHelper.isActivityAlive(LoginActivity.this)) {
                        hideLoading();
                        // 微信登陆成功后进入首页
                        HomeActivity.start(LoginActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFail(String error) {
                    if (UIHelper.isActivityAlive(LoginActivity.this)) {
                        hideLoading();
                        UIHelper.showToast(LoginActivity.this.getResources().getString(R.string.nf));
                    }
                }
            });
        }

        @Override
        public void onLoginFailure(int type, String message) {
            // Also called directly from startLogin when WeChat is missing or unsupported.
            super.onLoginFailure(type, message);
            hideLoading();
            UIHelper.showToast(LoginActivity.this.getResources().getString(R.string.nf));
        }
    };

    /**
     * 游客登陆结果回调
     */
    ApiCallback<Void> loginCallback = new ApiCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            // Shared by both visitor branches of startLogin. Success closes this screen and opens
            // the home screen.
            finish();
            HomeActivity.start(LoginActivity.this);
        }

        @Override
        public void onFail(String error) {
            hideLoading();
            UIHelper.showToast(LoginActivity.this.getResources().getString(R.string.nf));
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ha :
                // 游客登录
                startLogin(2);
                break;
            case R.id.m2 :
                // 微信登录
                startLogin(1);
                break;
            case R.id.m3 :
                UIHelper.openUrl(this, getResources().getString(R.string.jw));
                break;
            case R.id.m4 :
                // Close button, which is visible only when the screen was opened with fromVisitor
                // true.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        // Looping keeps the background video repeating for as long as the screen is shown.
        player.setLooping(true);
        binding.videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            videoView.stopPlayback();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts login as the root of a fresh task: CLEAR_TASK together with NEW_TASK removes the
     * existing activities. NEW_TASK is also required because the application context is not an
     * activity. fromVisitor is forced to false, so the close button stays hidden.
     */
    public static void startWithSource(Context context, String from) {
        Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
        intent.putExtra("fromVisitor", false);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Pushes the login screen onto the caller's current task with no flags, so closing it returns
     * to the previous screen.
     */
    public static void startFromVisitor(final Context context, boolean fromVisitor, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromVisitor", fromVisitor);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
