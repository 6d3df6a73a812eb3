/*
 * Switches one overlay between a progress indicator and a text tip, and hide removes the whole
 * overlay. showLoading shows only the progress. showEmptyData, showLoadFail and checkConnectivity
 * go through showTip, which shows only the text and sets whether it takes clicks.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Lies over a list and shows its state: loading, no data, load failed or no network. A click on
 * the failed or no-network tip goes to the listener (e.g. to load again).
 */
public class TipsView extends FrameLayout {

    private final View progress;
    private final TextView tipText;
    private OnClickListener listener;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tips_view, this, true);
        progress = findViewById(R.id.tips_progress);
        tipText = findViewById(R.id.tips_text);
        // The handler is set once and reads the listener field only when a click happens, so
        // setListener may be called at any time. With no listener set, a click does nothing.
        tipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        tipText.setVisibility(GONE);
    }

    public void showEmptyData() {
        showTip(R.string.tips_empty, false);
    }

    public void showLoadFail() {
        showTip(R.string.tips_load_fail, true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Returns whether a network is connected; without one the no-network tip shows.
     */
    public boolean checkConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check has to
        // come first.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        showTip(R.string.tips_no_network, true);
        return false;
    }

    private void showTip(int textRes, boolean clickable) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
        tipText.setText(textRes);
        // Only the failed and no-network tips are clickable. The empty-data tip is not, so taps on
        // it never reach the listener.
        tipText.setClickable(clickable);
    }
}
