package com.live.videochat.ui.widgets;

/**
 * The call screen's answers to its widget panels.
 */
public interface WidgetListener {

    /** The saved beauty levels apply again (the beauty panel shows them). */
    void onBeautyChanged();

    void onWidgetReset();
}
