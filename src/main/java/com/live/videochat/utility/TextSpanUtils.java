package com.live.videochat.utility;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class TextSpanUtils {

    /**
     * Shows text with the first occurrence of part1 and of part2 drawn in color. A part that
     * does not occur in text is left out.
     */
    public static void setHighlightText(TextView view, String text, String part1, String part2, int color) {
        SpannableString spannable = new SpannableString(text);
        for (String part : new String[]{part1, part2}) {
            int start = text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
    }
}
