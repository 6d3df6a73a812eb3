/*
 * Edits a short text within a length limit and returns it trimmed under "text". The caller passes
 * title, limit, starting text and hint; initViews applies them, and a TextWatcher strips a typed
 * trailing newline, truncates text past the limit, updates the "length/limit" counter and enables
 * confirm only while the text differs from the starting text. Both corrections go through
 * setEditorText, which fires the watcher again with the corrected text.
 */
package com.live.videochat.module.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityTextEditBinding;
import com.meet.videochat.R;

public class TextEditActivity extends VideoChatActivity<ActivityTextEditBinding> {
    /**
     * Maximum String length of the text; 10 when the caller passes none.
     */
    private int limit;
    private String originText;

    public static void start(Activity activity, int requestCode, int titleId, int limit, String originText, String hint) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra("titleRes", titleId);
        intent.putExtra("limit", limit);
        intent.putExtra("originText", originText);
        intent.putExtra("hint", hint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.as;
    }

    @Override
    protected final void initViews() {
        int titleRes = getIntent().getIntExtra("titleRes", -1);
        binding.toolbar.setTbTitle(titleRes);
        this.limit = getIntent().getIntExtra("limit", 10);

        int minHeight = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F);
        if (limit > 12) {
            binding.editText.setMinHeight(minHeight);
        }
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trailing newline is stripped instead of being accepted
                if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                    // Removing the newline re-enters onTextChanged with the shorter text, and that
                    // call updates the counter and confirm state.
                    setEditorText(s.toString().substring(0, s.length() - 1));
                } else {
                    int length = s.toString().length();
                    if (length > limit) {
                        // With limit 10, pasting up to 13 chars keeps the first 10; the re-entered
                        // call then shows "10/10".
                        String limitedText = s.toString().substring(0, limit);
                        setEditorText(limitedText);
                    } else {
                        binding.textView.setText(length + "/" + limit);
                    }
                    binding.toolbar.setConfirmEnabled(!s.toString().equals(originText));
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            binding.editText.setHint(hint);
        }
        this.originText = getIntent().getStringExtra("originText");
        // Cutting the starting text to the limit keeps the first setEditorText from being
        // truncated by the watcher; with limit 5, "abcdefg" becomes "abcde".
        if (this.originText == null) {
            this.originText = "";
        } else if (this.originText.length() > limit) {
            this.originText = this.originText.substring(0, limit);
        }
        // This fires the watcher once, and since the text equals originText, confirm starts
        // disabled.
        setEditorText(this.originText);
        binding.toolbar.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent();
                // Trimmed here, so leading or trailing spaces typed by the user never reach the
                // caller.
                intent.putExtra("text", binding.editText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setEditorText(String text) {
        binding.editText.setText(text);
        // Moves the cursor to the end after each programmatic change.
        binding.editText.setSelection(binding.editText.length());
    }
}
