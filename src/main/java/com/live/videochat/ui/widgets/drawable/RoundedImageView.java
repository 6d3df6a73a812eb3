package com.live.videochat.ui.widgets.drawable;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rounded or circular ImageView: makeramen's RoundedImageView under the name the layouts
 * use.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
