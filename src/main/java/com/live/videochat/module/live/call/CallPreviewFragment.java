/*
 * Shows a call preview for one contact, with a toggle for blurring video. newInstance stores the
 * contact and source in the arguments, and onActivityCreated reports the source. setupViews wires
 * the blur row and close button to onClick. Tapping the blur row flips the switch, and
 * onCheckedChanged then saves the value under "blur_switcher", redraws the switch from that
 * preference, and reports the change. updateProfileViews fades the talent views in or out
 * depending on whether the loaded profile has talent text.
 */
package com.live.videochat.module.live.call;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.TextView;

import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

public class CallPreviewFragment extends BaseCallFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Stores the contact under "EXTRA_CONTACT" and the source under "source"; onActivityCreated
     * reads "source" back for its report.
     */
    public static CallPreviewFragment newInstance(String contact, String source) {
        CallPreviewFragment fragment = new CallPreviewFragment();
        Bundle data = new Bundle();
        data.putString("EXTRA_CONTACT", contact);
        data.putString("source", source);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected final int getTitleRes() {
        return R.string.cv;
    }

    @Override
    protected final int getCallButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected final int getIconRes() {
        return R.drawable.rd;
    }

    @Override
    protected final void setupViews() {
        setupBlurSwitch();
        binding.blurLayout.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        ((TextView) binding.getRoot().findViewById(R.id.call_close_label)).setText(R.string.call_close);
        ((TextView) binding.getRoot().findViewById(R.id.call_icon_label)).setText(R.string.call_hang_up);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the source defaults to "star_video"; if arguments exist but lack
        // "source", getString returns null instead.
        EventTracker.reportDetailsPagePublicPlay(contactJid, getArguments() == null ? "star_video" : getArguments().getString("source"));
    }

    /**
     * The listener is detached around setCheckedImmediately so that setting the switch from code
     * does not fire onCheckedChanged, which would save and report the value again and recurse.
     */
    private void setupBlurSwitch() {
        AppPreferences preferences = AppPreferences.getInstance();
        boolean blurSwitchOpen = preferences.getBooleanDefault("blur_switcher");
        LiveUtils.setViewSelected(binding.blurLayout, blurSwitchOpen);
        binding.blurSwitch.setOnCheckedChangeListener(null);
        binding.blurSwitch.setCheckedImmediately(blurSwitchOpen);
        binding.blurSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void updateProfileViews() {
        super.updateProfileViews();
        // Both talent views follow hasTalent(), with INVISIBLE passed as the alternative
        // visibility.
        ViewAnimUtils.fadeViewVisibility(binding.talentText, hasTalent(), View.INVISIBLE);
        ViewAnimUtils.fadeViewVisibility(binding.talentLabel, hasTalent(), View.INVISIBLE);
        // An empty string is set when there is no profile so stale talent text is cleared.
        binding.talentText.setText(profile == null ? "" : profile.getTalent());
    }

    @Override
    protected final String getAvatarUrl() {
        // Uses the first album image as the avatar, returning null when the profile or its album
        // list is missing or empty.
        return profile != null && profile.getAlbums() != null && profile.getAlbums().size() > 0 ? profile.getAlbums().get(0) : null;
    }

    private boolean hasTalent() {
        return profile != null && !TextUtils.isEmpty(profile.getTalent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.l8:
            case R.id.l_:
                if (listener != null) {
                    listener.onHide();
                }
                break;
            case R.id.l6:
                // Flips the switch with its listener attached, so onCheckedChanged runs and does
                // the saving.
                binding.blurSwitch.setChecked(!binding.blurSwitch.isChecked());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.getInstance().putBoolean2("blur_switcher", isChecked);
        // Re-reads the preference just written so the blur row's selected state matches the
        // switch.
        setupBlurSwitch();
        if (isChecked) {
            LBEToast.makeText(getActivity(), R.string.cn, Toast.LENGTH_SHORT).show();
        }
        EventTracker.reportVideoBlurStatus(contactJid, isChecked);
    }
}
