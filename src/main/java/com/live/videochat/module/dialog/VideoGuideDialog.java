/*
 * Shows a full-screen, cancelable guide dialog whose image and hint depend on the caller's source
 * tag. It then records in preferences that the guide was shown for that source. The three public
 * source tags are compared with TextUtils.equals, which tolerates a null source. An unrecognised
 * source still shows the dialog, with image n0 and the hint visible, but writes no flag.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.videochat.databinding.VideoGuideBinding;
import com.live.videochat.prefs.AppPreferences;
import com.meet.videochat.R;

public final class VideoGuideDialog {
    public static String anchorVideosSource = "AnchorVideosActivity";
    public static String userDetailSource = "UserDetailActivity";
    public static String messageChatSource = "MessageChatActivity";

    public static void showVideoGuide(final Context context, String source) {
        VideoGuideBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cs, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final Dialog dialog = new Dialog(context);
        dialog.addContentView(mBinding.getRoot(), params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches may close this dialog, unlike the other dialogs in this
        // package, which set cancelable to false.
        dialog.setCancelable(true);


        // messageChatSource gets image lv; every other source, including null, gets n0.
        if (!TextUtils.equals(messageChatSource, source)) {
            mBinding.guideImage.setImageResource(R.drawable.n0);
        } else {
            mBinding.guideImage.setImageResource(R.drawable.lv);
        }

        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Zeroing the decor padding and setting the window to MATCH_PARENT removes the default
        // inset, so the content fills the screen.
        decorView.setPadding(0, 0, 0, 0);
        int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        window.setAttributes(layoutParams);
        dialog.show();
        // Flags are written after show(). Example: source "UserDetailActivity" hides hintView and
        // sets is_show_video_guide_from_userdetailactivity to true, while "AnchorVideosActivity"
        // keeps the hint visible.
        if (TextUtils.equals(anchorVideosSource, source)) {
            AppPreferences.getInstance().putBoolean2("is_show_video_guide_from_anchorvideoactivity", true);
        } else if (TextUtils.equals(userDetailSource, source)) {
            mBinding.hintView.setVisibility(View.GONE);
            AppPreferences.getInstance().putBoolean2("is_show_video_guide_from_userdetailactivity", true);
        } else if (TextUtils.equals(messageChatSource, source)) {
            mBinding.hintView.setVisibility(View.GONE);
            AppPreferences.getInstance().putBoolean2("is_show_video_guide_from_messagechatactivity", true);
        }
    }


}
