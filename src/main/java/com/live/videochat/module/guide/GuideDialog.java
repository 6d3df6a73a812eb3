/*
 * Shows a new-user guide with one of three pictures picked at random. On a tap it either calls a
 * random idle anchor or opens the guide video with the same picture. The call needs welfare
 * eligibility and a non-empty idle-anchor list, stored in preferences as a JSON string array;
 * otherwise the video opens. The back key clears the per-user free-minute guide flag.
 */
package com.live.videochat.module.guide;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityGuideBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.prefs.AppPreferences;
import com.meet.videochat.R;

import java.util.List;
import java.util.Random;

public class GuideDialog extends VideoChatActivity<ActivityGuideBinding> {

    @Override
    protected final int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected final void initViews() {
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, indexing the three drawables; the id is final so the click
        // listener can hand it to the video screen.
        final int drawableId = new int[]{R.drawable.qr,R.drawable.qs,R.drawable.qt}[random.nextInt(3)];
        getResources().getDrawable(drawableId);
        binding.nextImage.setImageResource(drawableId);
        EventTracker.notifyAttribution("event_new_user_guide_show");
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if(NewUserGuideHelper.isNewUserWelfareEligible()) {
                    // This is null when the stored JSON is malformed, and then the guide video
                    // opens instead of a call.
                    List<String> jidList = fetchIdleAnchors();
                    if (jidList != null && jidList.size() > 0) {
                        LiveActivity.startCall(
                                GuideDialog.this,
                                SessionManager.getInstance().getUserInfo().jid,
                                jidList.get(new Random().nextInt(jidList.size())),
                                "VIDEO",
                                "guide_dialog");
                    } else {
                        GuideVideoActivity.start(GuideDialog.this, drawableId);
                    }
                } else {
                    GuideVideoActivity.start(GuideDialog.this, drawableId);
                }
                // This runs on every branch, so the guide closes whichever screen opens next.
                finish();
            }
        });
    }

    private List<String> fetchIdleAnchors() {
        List<String> anchors = null;
        try {
            String anchorIdle = AppPreferences.getInstance().getStringDefault("anchor_status_idle");
            // The anonymous TypeToken subclass keeps the generic List<String> type, which Gson
            // needs to build a list of strings.
            anchors = new Gson().fromJson(anchorIdle, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return anchors;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Storing false makes shouldShowGuide return false for this user from then on.
        NewUserGuideHelper.setFreeMinuteGuideShown(false);
    }

}
