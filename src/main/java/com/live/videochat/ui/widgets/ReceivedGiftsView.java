/*
 * Builds a horizontally scrolling row of gift cells from an array of received gifts. Each setGifts
 * call empties the inner row and rebuilds it, with one vertical cell per gift: an icon loaded
 * through the app's image loader above a count label.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

/**
 * The gifts an anchor has received, one cell per gift: its icon over "x" and the count.
 */
public class ReceivedGiftsView extends HorizontalScrollView {

    /**
     * A HorizontalScrollView allows only one child, so every gift cell goes into this row, which
     * setGifts clears and refills.
     */
    private final LinearLayout container;

    public ReceivedGiftsView(Context context) {
        this(context, null);
    }

    public ReceivedGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setGifts(VCProto.ReceivedGift[] gifts) {
        // Clearing first makes a second call replace the old cells instead of appending to them;
        // an empty array leaves the row empty.
        container.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.gift_icon_size);
        for (VCProto.ReceivedGift gift : gifts) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            ImageLoader.loadImage(icon, gift.iconUrl);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView count = new TextView(getContext());
            count.setText("x" + gift.count);
            cell.addView(count);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap after each cell is a quarter of the icon size, e.g. 12 px for a 48 px icon;
            // integer division drops any remainder.
            lp.rightMargin = size / 4;
            container.addView(cell, lp);
        }
    }
}
