/*
 * Holds a support-library FragmentManager in a public field.
 */
package com.live.videochat.module.live.present;

import android.support.v4.app.FragmentManager;

public final class SupportFragmentHolder {
    public FragmentManager fragmentManager;

    public SupportFragmentHolder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
