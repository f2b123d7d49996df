package com.huawei.fans.forum.callbacks;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.huawei.fans.forum.R;

/**
 * Keeps characters the forum cannot store out of a title: those outside the basic multilingual
 * plane (emoji and other surrogate pairs) and control characters. Dropped input is told with a
 * short message.
 */
public class InvalidCharFilter implements InputFilter {

    private final Context context;

    public InvalidCharFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean invalid = Character.isSurrogate(c) || (Character.isISOControl(c) && c != '\n');
            if (invalid && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!invalid && kept != null) {
                kept.append(c);
            }
        }
        if (kept == null) {
            return null;
        }
        Toast.makeText(context, R.string.emoji_unsupported, Toast.LENGTH_SHORT).show();
        return kept;
    }
}
