/*
 * Builds a bottom dialog entirely in code. A vertical root holds a container with one centred,
 * padded TextView per string, and a cancel row below that container. A tap on a choice dismisses
 * the dialog and then hands the choice's index to the listener; cancel only dismisses. Once the
 * content is set, the window is pinned to the bottom at full width and wrapped height.
 */
package com.live.videochat.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

import java.util.List;

/**
 * A list of choices rising from the bottom of the screen, with cancel below them. Picking a choice
 * closes the sheet and passes the choice's index on.
 */
public class ActionSheet extends Dialog {

    /**
     * Cancel sits outside itemContainer, so the container's child count equals the number of
     * choices, which is zero for an empty list.
     */
    public final Views binding;

    public ActionSheet(Context context, List<String> items, final OnItemSelectedListener listener) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemContainer);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i for each pass gives every anonymous listener its own position, so
            // the second choice reports 1.
            final int index = i;
            TextView item = newItem(context, items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already closing when the listener runs.
                    dismiss();
                    listener.onItemSelected(index);
                }
            });
            itemContainer.addView(item);
        }
        TextView cancel = newItem(context, context.getString(R.string.action_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        binding = new Views(itemContainer);
        // Window gravity and size are set after setContentView, so they apply to the content just
        // installed.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // The same padding on all four sides, read once per row from the sheet_item_padding
        // dimension in pixels.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sheet_item_padding);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    /**
     * The sheet's views: itemContainer holds one child per choice, in order.
     */
    public static final class Views {
        public final LinearLayout itemContainer;

        Views(LinearLayout itemContainer) {
            this.itemContainer = itemContainer;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
