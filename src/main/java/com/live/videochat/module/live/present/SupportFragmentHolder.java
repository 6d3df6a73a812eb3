package com.live.videochat.module.live.present;

import android.support.v4.app.h;

public final class SupportFragmentHolder {
    public h fragment;

    public SupportFragmentHolder(h hVar) {
        this.fragment = hVar;
    }
}
