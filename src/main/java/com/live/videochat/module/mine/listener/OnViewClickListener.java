/*
 * Single click callback that receives the tapped view.
 */
package com.live.videochat.module.mine.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view);
}
