/*
 * Builds a title-less dialog in code that tells a visitor an account is needed, with cancel and
 * confirm buttons side by side at equal width. No handlers are set here. The owner attaches them
 * through binding and opens the dialog with showDialog.
 */
package com.live.videochat.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * Tells a visitor that this needs an account. The owner sets what its two buttons do.
 */
public class LoginPromptDialog extends Dialog {

    public final Views binding;

    public LoginPromptDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.sheet_item_padding);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText(R.string.login_prompt_message);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancelView = new Button(activity);
        cancelView.setText(R.string.action_cancel);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirmView = new Button(activity);
        confirmView.setText(R.string.login_prompt_confirm);
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // Views takes confirm first, then cancel, the reverse of their order in the row. Swapping
        // these arguments would swap the buttons' roles for the owner.
        binding = new Views(confirmView, cancelView);
    }

    /**
     * Only calls show.
     */
    public void showDialog() {
        show();
    }

    public static final class Views {
        public final Button confirmView;
        public final Button cancelView;

        Views(Button confirmView, Button cancelView) {
            this.confirmView = confirmView;
            this.cancelView = cancelView;
        }
    }
}
