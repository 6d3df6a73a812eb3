/*
 * Beauty settings panel with six sliders, each tied to one stream filter id and one stored
 * preference key. Moving a slider applies progress / 100 to its filter at once; only releasing it
 * stores the value and reports it to EventTracker. updateBeauty restores filters and sliders from
 * the stored values without writing them back. The reset button picks defaults or zeros, applies
 * them, moves the sliders and stores the values. The pairing of slider, filter and key is written
 * out separately in updateBeautyParam, updateBeautyProgressUI, onProgressChanged and
 * onStopTrackingTouch, so moving one slider to another filter or key means editing all four.
 */
package com.live.videochat.module.live.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.live.videochat.databinding.VideoBeautyBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.prefs.AppPreferences;
import com.meet.videochat.R;

public class SpecialBeautyView extends AbsWidgetView<VCProto.Material, VideoBeautyBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public SpecialBeautyView(Context context) {
        super(context);
    }

    public SpecialBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialBeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        binding.divider.setOnClickListener(this);
        binding.beautyLayout.textView7.setOnClickListener(this);
        // All six sliders report to this one view, so the listener methods tell them apart by
        // object identity.
        binding.beautyLayout.seekBar5.setOnSeekBarChangeListener(this);
        binding.beautyLayout.seekBar6.setOnSeekBarChangeListener(this);
        binding.beautyLayout.seekBar3.setOnSeekBarChangeListener(this);
        binding.beautyLayout.seekBar4.setOnSeekBarChangeListener(this);
        binding.beautyLayout.seekBar2.setOnSeekBarChangeListener(this);
        binding.beautyLayout.seekBar1.setOnSeekBarChangeListener(this);
    }

    /**
     * Applies the stored values to the filters, then moves the sliders. Moving the sliders fires
     * onProgressChanged, which sets the same filter values again. Nothing is written to
     * preferences here.
     */
    public void updateBeauty() {
        updateBeautyParam(AppPreferences.getInstance().getIntDefault("beauty_rosy"), AppPreferences.getInstance().getIntDefault("beauty_cheek"), AppPreferences.getInstance().getIntDefault("beauty_chin"), AppPreferences.getInstance().getIntDefault("beauty_derma"), AppPreferences.getInstance().getIntDefault("beauty_eye"), AppPreferences.getInstance().getIntDefault("beauty_white"));
        updateBeautyProgressUI(AppPreferences.getInstance().getIntDefault("beauty_rosy"), AppPreferences.getInstance().getIntDefault("beauty_cheek"), AppPreferences.getInstance().getIntDefault("beauty_chin"), AppPreferences.getInstance().getIntDefault("beauty_derma"), AppPreferences.getInstance().getIntDefault("beauty_eye"), AppPreferences.getInstance().getIntDefault("beauty_white"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_special_beauty;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset restores defaults or zeros, not the last stored values.
            case R.id.reset_button:
                defaultBeauty();
                break;

            case R.id.s7:
                hideView();
                break;
        }
    }

    /**
     * With is_automatic_beauty true, every value comes from its R.integer default; with it false,
     * all six are 0. Filters, sliders and preferences are then updated in that order, and because
     * the values are stored, a later updateBeauty keeps the reset.
     */
    private void defaultBeauty() {
        boolean flag = AppPreferences.getInstance().getBooleanDefault("is_automatic_beauty");
        int beautyRosy = flag ? getResources().getInteger(R.integer.beauty_rosy_default) : 0;
        int beautyCheek = flag ? getResources().getInteger(R.integer.beauty_cheek_default) : 0;
        int beautyChin = flag ? getResources().getInteger(R.integer.beauty_chin_default) : 0;
        int beautyDerma = flag ? getResources().getInteger(R.integer.beauty_derma_default) : 0;
        int beautyEye = flag ? getResources().getInteger(R.integer.beauty_eye_default) : 0;
        int beautyWhite = flag ? getResources().getInteger(R.integer.beauty_white_default) : 0;
        updateBeautyParam(beautyRosy, beautyCheek, beautyChin, beautyDerma, beautyEye, beautyWhite);
        updateBeautyProgressUI(beautyRosy, beautyCheek, beautyChin, beautyDerma, beautyEye, beautyWhite);
        updateBeautySp(beautyRosy, beautyCheek, beautyChin, beautyDerma, beautyEye, beautyWhite);
    }

    /**
     * Each value is scaled from the slider range to a fraction, so 35 becomes 0.35. Filter ids are
     * cheek 6, chin 7, derma 3, eye 5, rosy 1 and white 4, the same ones onProgressChanged uses.
     */
    private void updateBeautyParam(int beautyRosy, int beautyCheek, int beautyChin, int beautyDerma, int beautyEye, int beautyWhite) {
        LiveStreamManager.getInstance().setFilterValue(6, beautyCheek / 100f);
        LiveStreamManager.getInstance().setFilterValue(7, beautyChin / 100f);
        LiveStreamManager.getInstance().setFilterValue(3, beautyDerma / 100f);
        LiveStreamManager.getInstance().setFilterValue(5, beautyEye / 100f);
        LiveStreamManager.getInstance().setFilterValue(1, beautyRosy / 100f);
        LiveStreamManager.getInstance().setFilterValue(4, beautyWhite / 100f);
    }

    private void updateBeautyProgressUI(int beautyRosy, int beautyCheek, int beautyChin, int beautyDerma, int beautyEye, int beautyWhite) {
        // The animated setProgress(int, boolean) overload exists only from API level 24, so older
        // devices set the value without animation.
        if (Build.VERSION.SDK_INT >= 24) {
            // Pairing: seekBar1 rosy, seekBar2 white, seekBar3 cheek, seekBar4 derma, seekBar5
            // eye, seekBar6 chin.
            binding.beautyLayout.seekBar1.setProgress(beautyRosy, true);
            binding.beautyLayout.seekBar5.setProgress(beautyEye, true);
            binding.beautyLayout.seekBar6.setProgress(beautyChin, true);
            binding.beautyLayout.seekBar3.setProgress(beautyCheek, true);
            binding.beautyLayout.seekBar4.setProgress(beautyDerma, true);
            binding.beautyLayout.seekBar2.setProgress(beautyWhite, true);
        } else {
            binding.beautyLayout.seekBar1.setProgress(beautyRosy);
            binding.beautyLayout.seekBar5.setProgress(beautyEye);
            binding.beautyLayout.seekBar6.setProgress(beautyChin);
            binding.beautyLayout.seekBar3.setProgress(beautyCheek);
            binding.beautyLayout.seekBar4.setProgress(beautyDerma);
            binding.beautyLayout.seekBar2.setProgress(beautyWhite);
        }
    }

    /**
     * Writes all six keys that updateBeauty reads. Only defaultBeauty calls it; a slider drag
     * stores its own key in onStopTrackingTouch.
     */
    private void updateBeautySp(int rosy, int cheek, int chin, int derma, int eye, int white) {
        AppPreferences.getInstance().putInt2("beauty_rosy", rosy);
        AppPreferences.getInstance().putInt2("beauty_cheek", cheek);
        AppPreferences.getInstance().putInt2("beauty_chin", chin);
        AppPreferences.getInstance().putInt2("beauty_derma", derma);
        AppPreferences.getInstance().putInt2("beauty_eye", eye);
        AppPreferences.getInstance().putInt2("beauty_white", white);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code, as in updateBeautyProgressUI, also
        // reaches the filters. For example, progress 80 sends 0.8.
        float beautyValue = progress / 100f;
        // A seek bar that matches none of the six is ignored.
        if (seekBar == binding.beautyLayout.seekBar3) {
            LiveStreamManager.getInstance().setFilterValue(6, beautyValue);
        } else if (seekBar == binding.beautyLayout.seekBar6) {
            LiveStreamManager.getInstance().setFilterValue(7, beautyValue);
        } else if (seekBar == binding.beautyLayout.seekBar4) {
            LiveStreamManager.getInstance().setFilterValue(3, beautyValue);
        } else if (seekBar == binding.beautyLayout.seekBar5) {
            LiveStreamManager.getInstance().setFilterValue(5, beautyValue);
        } else if (seekBar == binding.beautyLayout.seekBar1) {
            LiveStreamManager.getInstance().setFilterValue(1, beautyValue);
        } else if (seekBar == binding.beautyLayout.seekBar2) {
            LiveStreamManager.getInstance().setFilterValue(4, beautyValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Storing on release instead of on every change writes each drag once, with its final
        // progress. A drag ending at 60 stores 60 and reports 60.
        if (seekBar == binding.beautyLayout.seekBar3) {
            EventTracker.reportBeautyChange("Cheek", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_cheek", seekBar.getProgress());
        } else if (seekBar == binding.beautyLayout.seekBar6) {
            EventTracker.reportBeautyChange("chin", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_chin", seekBar.getProgress());
        } else if (seekBar == binding.beautyLayout.seekBar4) {
            EventTracker.reportBeautyChange("Dermabrasion", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_derma", seekBar.getProgress());
        } else if (seekBar == binding.beautyLayout.seekBar5) {
            EventTracker.reportBeautyChange("", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_eye", seekBar.getProgress());
        } else if (seekBar == binding.beautyLayout.seekBar1) {
            EventTracker.reportBeautyChange("Rosy", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_rosy", seekBar.getProgress());
        } else if (seekBar == binding.beautyLayout.seekBar2) {
            EventTracker.reportBeautyChange("White", seekBar.getProgress());
            AppPreferences.getInstance().putInt2("beauty_white", seekBar.getProgress());
        }
    }
}
