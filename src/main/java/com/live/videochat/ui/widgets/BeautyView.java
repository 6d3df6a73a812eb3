/*
 * A seek bar whose steps are the beauty presets from CameraConfig. Its max is the preset count
 * minus one, so five presets give steps 0 to 4. It listens to its own changes and passes on only
 * the moves the user makes. setSelectedGraduatedIndex can therefore set the step without calling
 * the listener back.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.live.videochat.module.camera.CameraConfig;

/**
 * A picker of graduated steps (the beauty presets, 0 to max). The listener hears the step the user
 * moves to.
 */
public class BeautyView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface GraduatedChangedListener {
        void graduatedIndexChanged(int index);
    }

    private GraduatedChangedListener graduatedChangedListener;

    public BeautyView(Context context) {
        this(context, null);
    }

    public BeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
        // Runs before getBeautyInfos so that the count below comes from loaded presets.
        CameraConfig.ensureLoaded();
        setMax(CameraConfig.getBeautyInfos().size() - 1);
    }

    public void setGraduatedChangedListener(GraduatedChangedListener listener) {
        this.graduatedChangedListener = listener;
    }

    public void setSelectedGraduatedIndex(int index) {
        setProgress(index);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from code arrive with fromUser false and stop here. With no listener
        // set, user moves are ignored too.
        if (fromUser && graduatedChangedListener != null) {
            graduatedChangedListener.graduatedIndexChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
