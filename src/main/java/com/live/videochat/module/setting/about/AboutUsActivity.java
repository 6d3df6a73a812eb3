/*
 * Shows the About Us screen. It builds a two-row list, shows a fixed version label, and handles a
 * long press on an image. initViews hands the adapter this activity as listener, so row taps come
 * back to onClick by position: position 0 opens a web page and position 1 starts
 * ContactUsActivity. In debug mode, the long press opens a dialog listing account, display, build
 * and device identifiers.
 */
package com.live.videochat.module.setting.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.live.videochat.App;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityAboutUsBinding;
import com.live.videochat.model.DeviceInfoCache;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.setting.about.adapter.AboutUsAdapter;
import com.live.videochat.module.setting.about.adapter.AboutUsViewHolder.AboutUsItemListener;
import com.live.videochat.module.setting.contact.ContactUsActivity;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends VideoChatActivity<ActivityAboutUsBinding> implements View.OnLongClickListener, AboutUsItemListener {

    /**
     * Row titles in display order. A title's index here is the position onClick receives, so the
     * order of the adds in initViews decides which action each row triggers.
     */
    private List<String> items = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.a1;
    }

    /**
     * Called by the base activity to fill in the bound layout. The list items and the adapter
     * listener are set here, before the list first lays out rows.
     */
    @Override
    protected final void initViews() {
        // Records the screen-shown event each time the views are initialized.
        EventTracker.notifyAttribution("event_setting_about_us_show");
        // The first title added becomes row 0 and the second becomes row 1, matching the cases in
        // onClick.
        items.add(getResources().getString(R.string.l3));
        items.add(getResources().getString(R.string.dt));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        AboutUsAdapter mAdapter = new AboutUsAdapter();
        binding.recyclerView.setAdapter(mAdapter);
        // The adapter reads this field only when it creates a row holder. Setting it before the
        // first layout pass means every row reports taps to this activity.
        mAdapter.listener = this;
        mAdapter.setItems(items);
        // Long presses on this image go to onLongClick, which acts only when the view's id is
        // R.id.ei.
        binding.imageView.setOnLongClickListener(this);
        // The version text is fixed in code and matches the VersionName line of the debug dialog
        // below.
        binding.versionText.setText("1.0.4603");
        // Gives the layout's data binding a reference to this activity.
        binding.activity = this;
    }

    /**
     * Receives the layout position of a tapped row. Positions other than 0 and 1 fall through the
     * switch and do nothing.
     */
    @Override
    public void onClick(int position) {
        switch (position) {
            case 0:
                // Opens the address held in string resource jw.
                UIHelper.openUrl(this, getResources().getString(R.string.jw));
                break;
            case 1:
                ContactUsActivity.start(this);
                break;
        }
    }

    /**
     * Takes a View, the shape a layout click handler needs, and simply closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Launches the screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Consumes the long press, returning true, whenever the view id is R.id.ei, even with debug
     * mode off and no dialog shown. Any other id returns false, so the view's default long-press
     * handling still runs.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        switch (v.getId()) {
            case R.id.ei:
                if (DeviceUtils.isDebugMode()) {
                    StringBuffer sb = new StringBuffer();
                    DisplayMetrics dm = getResources().getDisplayMetrics();

                    VCProto.UserInfo myInfo = SessionManager.getInstance().getUserInfo();
                    // The Jid line is left out when the session has no user info loaded.
                    if (null != myInfo) {
                        sb.append("Jid:").append(myInfo.jid).append("\n");
                    }
                    sb.append("ScreenWidth:").append(dm.widthPixels).append("\n");
                    sb.append("ScreenHeight:").append(dm.heightPixels).append("\n");
                    sb.append("ScreenDensity:").append(dm.density).append("\n");
                    sb.append("DensityDPI:").append(dm.densityDpi).append("\n");
                    sb.append("VersionName:1.0.4603\n");
                    sb.append("VersionCode:15\n");
                    sb.append("CommitHash:01da9865d45c06da5735f43ee950192ef6cdd74e\n");
                    sb.append("Channel:").append(App.channel).append("\n");
                    sb.append("GoogleADID:").append(DeviceUtils.getGoogleAdId(App.getInstance().getApplicationContext())).append("\n");
                    sb.append("UserDimen:").append(EventTracker.getUserBucket(App.getInstance().getApplicationContext())).append("\n");
                    sb.append("VersionTag:\n");
                    sb.append("AndroidID:").append(DeviceInfoCache.get().getAndroidId(true)).append("\n");
                    sb.append("IMEI:").append(DeviceInfoCache.get().getImei()).append("\n");
                    sb.append("Build.MANUFACTURER:").append(Build.MANUFACTURER).append("\n");
                    sb.append("Build.MODEL:").append(Build.MODEL).append("\n");
                    sb.append("Build.PRODUCT:").append(Build.PRODUCT).append("\n");
                    sb.append("Build.VERSION.RELEASE:").append(Build.VERSION.RELEASE).append("\n");
                    sb.append("Build.VERSION.SDK_INT:").append(Build.VERSION.SDK_INT).append("\n");

                    // The dialog's one positive button only dismisses it. Its message is the text
                    // built above, with one "Label:value" pair per line.
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    String confirm = this.getString(R.string.j4);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.setMessage(sb);
                    dialog.show();
                }
                result = true;
                break;
        }
        return result;
    }
}
