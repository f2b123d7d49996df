/*
 * Text view that keeps animated drawables inside GifImageSpan spans redrawing. setText forces an
 * editable buffer and detaches the callbacks of the old text's GIF spans. It then makes this view
 * the callback of the new text's spans and spans a single GifSpanWatcher over the new text. When a
 * GIF frame invalidates, invalidateDrawable finds the owning span by drawable identity and re-sets
 * it in the Editable so the text is redrawn. Drawables that are not in a span fall through to the
 * normal path.
 */
package com.huawei.fans.forum.ui.widget.gifspan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.droidsonroids.gif.GifTextView;

public class GifSpanTextView extends GifTextView {
    /**
     * One watcher per view, registered as a text listener at construction and reattached as a span
     * on every non-empty Spannable passed to setText.
     */
    private GifSpanWatcher watcher;

    public GifSpanTextView(Context context) {
        super(context);
        initWatcher();
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public GifSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWatcher();
    }

    private void initWatcher() {
        watcher = new GifSpanWatcher(this);
        addTextChangedListener(watcher);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Forcing EDITABLE means getText returns an Editable, which invalidateDrawable requires
        // before it can re-set a span.
        type = TextView.BufferType.EDITABLE;
        CharSequence old = getText();
        if (!TextUtils.isEmpty(old) && old instanceof Spannable) {
            Spannable editable = (Spannable) old;
            GifImageSpan[] spans = editable.getSpans(0, editable.length(),
                    GifImageSpan.class);

            int i = 0;
            int count = spans.length;
            while (i < count) {
                // Clearing the callback stops drawables of the replaced text from invalidating
                // this view.
                spans[i].getDrawable().setCallback(null);
                i++;
            }

            GifSpanWatcher[] spannables = editable.getSpans(0, editable.length(), GifSpanWatcher.class);
            i = 0;
            count = spannables.length;
            while (i < count) {
                // Watcher spans are stripped from both the old and the new text, so at most one,
                // this view's own, is added back below.
                editable.removeSpan(spannables[i]);
                i++;
            }
        }

        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            GifImageSpan[] spans = spannable.getSpans(0, spannable.length(),
                    GifImageSpan.class);
            int i = 0;
            int count = spans.length;

            while (i < count) {
                spans[i].getDrawable().setCallback(this);
                i++;
            }

            GifSpanWatcher[] spannables = spannable.getSpans(0, spannable.length(), GifSpanWatcher.class);
            i = 0;
            count = spannables.length;
            while (i < count) {
                spannable.removeSpan(spannables[i]);
                i++;
            }

            if (watcher == null) {
                watcher = new GifSpanWatcher(this);
            }

            // INCLUSIVE_INCLUSIVE keeps the span covering text inserted at either edge. Priority
            // 100 orders it ahead of lower-priority spans when spans are listed or notified.
            spannable.setSpan(watcher, 0, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            | (100 << Spannable.SPAN_PRIORITY_SHIFT));
        }

        super.setText(text, type);
    }

    private GifImageSpan findImageSpan(Drawable drawable) {
        GifImageSpan imageSpan = null;
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text) && text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            GifImageSpan[] spans = spanned.getSpans(0, text.length(), GifImageSpan.class);
            if (spans != null && spans.length > 0) {
                GifImageSpan[] candidates = spans;
                int i = candidates.length;
                // If several spans share the drawable, the loop keeps going and the last one in
                // span order wins.
                for (int j = 0; j < i; j++) {
                    GifImageSpan span = candidates[j];
                    if (drawable == span.getDrawable()) {
                        imageSpan = span;
                    }
                }
            }
        }
        return imageSpan;

    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        GifImageSpan imageSpan = findImageSpan(drawable);
        if (imageSpan != null) {
            CharSequence text = getText();
            if (!TextUtils.isEmpty(text) && text instanceof Editable) {
                Editable editable = (Editable) text;
                int start = editable.getSpanStart(imageSpan);
                int end = editable.getSpanEnd(imageSpan);
                int flag = editable.getSpanFlags(imageSpan);
                // Removing and re-adding the span with its old range and flags raises span-change
                // events on the Editable, which makes the view redraw that range.
                editable.removeSpan(imageSpan);
                editable.setSpan(imageSpan, start, end, flag);
            }
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
