package com.live.videochat.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import co.weldania.core.events.EventType;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.account.UserInfoCallback;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.dialog.ConnectConflictActivity;
import com.live.videochat.module.login.ChatConnectionManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: sets the layout of getLayoutId() through data binding into binding,
 * then calls initViews().
 */
public abstract class VideoChatActivity<T extends ViewDataBinding> extends RxAppCompatActivity
        implements UserInfoCallback {

    public T binding;
    private ProgressDialog loadingDialog;

    /** While this screen is in front: the conflict screen when the server replaces the session. */
    private final ChatConnectionManager.ConnectionStateListener conflictListener = new ChatConnectionManager.ConnectionStateListener() {
        @Override
        public void onConnectionStateChanged(EventType state) {
            if (state == EventType.ConnectConflict) {
                ConnectConflictActivity.start(VideoChatActivity.this);
            }
        }
    };

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
        if (usesEventBus()) {
            SessionManager.getInstance().addUserInfoListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatConnectionManager.SingletonHolder.getInstance().listeners.add(conflictListener);
    }

    @Override
    protected void onPause() {
        ChatConnectionManager.SingletonHolder.getInstance().listeners.remove(conflictListener);
        super.onPause();
    }

    /**
     * Ends the stream it is composed into when this activity is destroyed.
     */
    public <X> LifecycleTransformer<X> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * True for a screen that follows the user info: onUserInfo then gets each update.
     */
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onUserInfo(VCProto.UserInfo userInfo) {
    }

    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A loading dialog that the back key cannot close.
     */
    public void showBlockingDialog() {
        showLoading(false);
    }

    public void dismissBlockingDialog() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        SessionManager.getInstance().removeUserInfoListener(this);
        hideLoading();
        super.onDestroy();
    }
}
