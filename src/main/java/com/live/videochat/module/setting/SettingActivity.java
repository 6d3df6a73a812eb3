/*
 * Settings screen with a three-row menu, a build-info dialog and a sign-out button. initViews
 * fills the menu and makes this activity the adapter's listener, so row taps come back to onClick
 * by position and long presses come back to onItemLongClick. Row 0 opens a feedback chat with the
 * current user's own jid, row 1 opens the about page and row 2 runs an upgrade check against the
 * API. Sign-out asks for confirmation, disables push and then clears the session. The button is
 * hidden for role 3, both at start and whenever onUserInfo delivers new user info.
 */
package com.live.videochat.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import co.weldania.core.ChatSession;

import com.live.videochat.App;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivitySettingBinding;
import com.live.videochat.model.DeviceInfoCache;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.CCApi;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.login.CancelClickListener;
import com.live.videochat.module.login.ConfirmClickListener;
import com.live.videochat.module.login.LoginActivity;
import com.live.videochat.module.login.LogoutCallback;
import com.live.videochat.module.setting.about.AboutUsActivity;
import com.live.videochat.module.setting.adapter.SettingAdapter;
import com.live.videochat.module.setting.adapter.SettingViewHolder;
import com.live.videochat.module.setting.upgrade.SelfUpgradeActivity;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends VideoChatActivity<ActivitySettingBinding> implements SettingViewHolder.SettingItemListener {

    private List<String> menuItems = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    protected final void initViews() {
        // Order matters: onClick maps positions 0, 1 and 2 to these entries, so inserting a row
        // here shifts every case.
        menuItems.add(getResources().getString(R.string.f6));
        menuItems.add(getResources().getString(R.string.bn));
        menuItems.add(getString(R.string.d6));
        SettingAdapter settingAdapter = new SettingAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(settingAdapter);
        settingAdapter.setItems(menuItems);
        settingAdapter.listener = this;
        // Exposes this activity to the layout's binding variables.
        binding.setActivity(this);
        // Role 3 accounts get no sign-out button; onUserInfo repeats this check when user info
        // changes.
        if (SessionManager.getInstance().getRole() == 3) {
            binding.tvLogOut.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean usesEventBus() {
        return true;
    }

    @Override
    public final void onUserInfo(VCProto.UserInfo userInfo) {
        // A null update leaves the button as it is; otherwise the button's visibility follows the
        // new role.
        if (userInfo != null) {
            if (userInfo.role == 3) {
                binding.tvLogOut.setVisibility(View.GONE);
            } else {
                binding.tvLogOut.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(int position) {
        switch (position) {
            case 0: //Send feedback.
                EventTracker.notifyAttribution("event_setting_click_feedback");
                MessageChatActivity.start(SettingActivity.this, ChatSession.getInstance().getCurrentUserJid());
                break;
            case 1: //About US.
                AboutUsActivity.start(this);
                break;
            case 2:
                // Loading shows on subscribe and hides on both error and completion, so each
                // outcome clears it.
                RxUtils.subscribe(ApiProvider.requestUpgradeInfo(null), new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showLoading(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        VCProto.UpgradeInfoResponse bean = (VCProto.UpgradeInfoResponse) o;
                        try {
                            if (bean != null && 1 == bean.status) {
                                if (bean.upgradeInfo != null) {
                                    // 15 is this build's version code, the same value the
                                    // long-press dialog shows. A response with version 15 or lower
                                    // opens nothing.
                                    if (bean.upgradeInfo.verCode > 15) {
                                        SelfUpgradeActivity.start2(SettingActivity.this, bean.upgradeInfo);
                                    }
                                } else {
                                    // A successful response with no upgrade info shows the same
                                    // message as a failed status, but as a long LBEToast.
                                    LBEToast.makeText(SettingActivity.this, R.string.dg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                UIHelper.showToast(SettingActivity.this.getString(R.string.dg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        // Builds newline-separated text from build values, the channel, the device IMEI and the
        // API base URI, shown in a plain dialog when any row is long-pressed.
        StringBuilder sb = new StringBuilder();
        sb.append("DEBUG:").append(false).append("\n");
        sb.append("Channel:").append(App.channel).append("\n");
        sb.append("VersionCode:").append(15).append("\n");
        sb.append("VersionName:").append("1.0.4603").append("\n");
        sb.append("COMMIT_HASH:").append("01da9865d45c06da5735f43ee950192ef6cdd74e").append("\n");
        sb.append("Flavor:").append("\n");
        sb.append("TD:").append("TALKINGDATA_APP_ID").append("\n");
        sb.append("IMEI:").append(DeviceInfoCache.get().getImei()).append("\n");
        sb.append("环境:").append(CCApi.BASE_URI).append("\n");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(sb.toString())
                .create();
        dialog.show();
    }

    public void logOut(View view) {
        Runnable onYesRun = new Runnable() {
            @Override
            public void run() {
                EventTracker.notifyAttribution("event_click_signout");
                UIHelper.showToast(getResources().getString(R.string.gy));
                showLoading(false);
                // Ties the sign-out requests to this activity's lifetime so they stop if it is
                // destroyed first.
                final com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider = bindUntilDestroy();
                // Both outcomes clear the local session. Only success moves to the login screen,
                // so after a failure the user stays on this screen with the session cleared.
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        EventTracker.reportResultEvent("event_signout_result", true);
                        hideLoading();
                        SessionManager.getInstance().clearSession();
                        LoginActivity.startWithSource(SettingActivity.this, "signout");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        EventTracker.reportResultEvent("event_signout_result", false);
                        SessionManager.getInstance().clearSession();
                        hideLoading();
                    }
                };
                // Push is disabled before the sign-out result is reported, with LogoutCallback
                // wrapping the callback above and sharing its lifecycle binding.
                ApiHelper.disablePush(lifecycleProvider, new LogoutCallback(lifecycleProvider, callback));
            }
        };
        Runnable onNoRun = new Runnable() {
            @Override
            public void run() {
                //Do nothing.
            }
        };

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(SettingActivity.this)
                .inflate(R.layout.cd, null);
        builder.setView(dialogView);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // The two buttons in the custom layout are wired to the no and yes runnables through
        // listeners that also receive the dialog.
        dialogView.findViewById(R.id.jz).setOnClickListener(new CancelClickListener(dialog, onNoRun));
        dialogView.findViewById(R.id.k0).setOnClickListener(new ConfirmClickListener(dialog, onYesRun));
        // Not cancelable, so back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void back(View view) {
        finish();
    }

}
