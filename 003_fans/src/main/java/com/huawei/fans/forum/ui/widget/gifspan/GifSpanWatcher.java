package com.huawei.fans.forum.ui.widget.gifspan;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Spread over a GifSpanTextView's text: a gif span added later gets the view as its drawable's
 * callback (so its frames redraw the view), a removed one loses it.
 */
public class GifSpanWatcher implements SpanWatcher, TextWatcher {
    private final View view;

    public GifSpanWatcher(View view) {
        this.view = view;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof GifImageSpan) {
            ((GifImageSpan) what).getDrawable().setCallback(view);
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof GifImageSpan && ((GifImageSpan) what).getDrawable().getCallback() == view) {
            ((GifImageSpan) what).getDrawable().setCallback(null);
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
