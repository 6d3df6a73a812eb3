/*
 * Builds a title-less dialog in code: a message about leaving the profile editor with fields still
 * empty, then a row of two equal-width buttons, cancel and leave. No click handlers are set here.
 * The owner reaches both buttons through binding and can attach DismissListener and
 * ConfirmListener, both of which dismiss this dialog.
 */
package com.live.videochat.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Asks whether to leave the profile editor with fields still empty. The owner sets what its two
 * buttons do.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Public handle to the two buttons. It is assigned at the end of the constructor, after the
     * layout is in place.
     */
    public final Views binding;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because the window accepts feature requests only before
        // its content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.sheet_item_padding);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(R.string.edit_incomplete_message);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.action_cancel);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirmButton = new Button(context);
        confirmButton.setText(R.string.edit_incomplete_leave);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        binding = new Views(cancelButton, confirmButton);
    }

    /**
     * Plain holder of the dialog's buttons. Its constructor is package-private, so only code in
     * this package builds one.
     */
    public static final class Views {
        public final Button cancelButton;
        public final Button confirmButton;

        Views(Button cancelButton, Button confirmButton) {
            this.cancelButton = cancelButton;
            this.confirmButton = confirmButton;
        }
    }
}
