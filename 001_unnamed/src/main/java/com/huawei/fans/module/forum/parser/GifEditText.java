/*
 * EditText that displays emoji spans, including animated GIF frames, inside editable text. All
 * four constructors end in init, which registers the view as its own TextWatcher, asks for
 * high-quality line breaking on API 23 and later, and installs four input filters, the last of
 * which is handed this view. Loaded emoji drawables are cached per EmojiMap.EMOJI through weak
 * references: emojiLoaded fills the map and getDrawable reads it, so the cache by itself never
 * keeps a drawable alive. When a Glide GifDrawable invalidates this view, every EmojiSpanDrawable
 * that has a drawable is set again over its own range, so the text redraws with the new frame.
 * Touch events reach an optional custom listener before the normal EditText handling.
 */
package com.huawei.fans.module.forum.parser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.EmojiSpanDrawable;
import unnamed.InputFilters;
import androidx.annotation.NonNull;
import unnamed.StringUtils;

/**
 * An EditText that shows emoji and animated GIF spans.
 */
public class GifEditText extends EditText implements EmojiSpanDrawable.EmojiListener, TextWatcher {

    /**
     * Shared zero-length result for getImageSpans, so callers can loop over the result without a
     * null check and no new array is made when there are no spans.
     */
    public static final EmojiSpanDrawable[] EmptySpans = new EmojiSpanDrawable[0];
    /**
     * Called from onTouchEvent before the default handling; its return value is ignored, so it
     * cannot consume an event.
     */
    public OnTouchListener mOnCustomTouchListener;

    // Loaded emoji drawables, held through WeakReferences.
    public final Map<EmojiMap.EMOJI, WeakReference<Drawable>> EmojiDrawableMap = new HashMap<>();


    /**
     * Every constructor calls init after super, so each way of creating the view gets the same
     * watcher, break strategy and filters.
     */
    public GifEditText(Context context) {
        super(context);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Return the first emoji span that has a drawable,
     * or <code>null</code> if there is none.
     */
    private EmojiSpanDrawable getImageSpan() {
        EmojiSpanDrawable[] spans = getImageSpans();

        if (spans.length > 0) {
            for (EmojiSpanDrawable span : spans) {
                if (span.getDrawable() != null) {
                    return span;
                }
            }
        }

        return null;
    }

    /**
     * Collects every EmojiSpanDrawable over the whole text, from index 0 to length; empty or
     * non-Spanned text gives EmptySpans, so the result is never null.
     */
    private EmojiSpanDrawable[] getImageSpans() {
        EmojiSpanDrawable[] spans = EmptySpans;

        CharSequence text = getText();
        if (!StringUtils.isEmpty(text)) {
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;

                spans = spanned.getSpans(0, spanned.length(), EmojiSpanDrawable.class);
            }
        }

        return spans;
    }

    private void init() {
        addTextChangedListener(this);

        // setBreakStrategy exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
        }

        // The emoji filter is given this view, which implements EmojiSpanDrawable.EmojiListener,
        // so loaded emoji can reach emojiLoaded.
        InputFilters.replaceFilters(this, InputFilters.newSpanStripFilter(), InputFilters.newCombiningCharFilter(false),
                InputFilters.newEmojiBlockFilter(), InputFilters.newEmojiFilter(this, this));
    }

    private void invalidateTextGifDrawable() {
        // Every span with a drawable is refreshed.
        for (EmojiSpanDrawable emojiSpan : getImageSpans()) {
            if (emojiSpan.getDrawable() == null) {
                continue;
            }
            Editable editable = getText();
            if (!StringUtils.isEmpty(editable)) {
                if (editable instanceof Editable) {
                    Editable text = editable;
                    // Setting a span again on its own start and end notifies the Editable's span
                    // watchers of a change, which makes the layout redraw that range; the span's
                    // flags become SPAN_EXCLUSIVE_EXCLUSIVE whatever they were before.
                    text.setSpan(emojiSpan, text.getSpanStart(emojiSpan), text.getSpanEnd(emojiSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private void invalidateTextGifDrawables() {
        EmojiSpanDrawable span = getImageSpan();
        if (span != null) {
            Editable editable = getText();
            if (!StringUtils.isEmpty(editable)) {
                Editable text = editable;
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                if (spanStart >= 0 && spanEnd >= 0) {
                    text.setSpan(span, spanStart, spanEnd, flags);
                }
            }
        }
    }

    /**
     * Before each text change on API 23 and later, the current break strategy is read and written
     * back.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (Build.VERSION.SDK_INT >= 23) {
            setBreakStrategy(getBreakStrategy());
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * A later load of the same emoji replaces its entry; only a weak reference is kept, so the
     * drawable can be collected when nothing else holds it.
     */
    public void emojiLoaded(EmojiMap.EMOJI emoji, Drawable image) {
        EmojiDrawableMap.put(emoji, new WeakReference<>(image));
    }

    /**
     * Returns null for a null emoji, for an emoji never loaded, and for one whose drawable has
     * already been collected.
     */
    public Drawable getDrawable(EmojiMap.EMOJI emoji) {
        if (emoji == null) {
            return null;
        }

        WeakReference<Drawable> imageRef = EmojiDrawableMap.get(emoji);
        return imageRef != null ? imageRef.get() : null;
    }

    public void invalidate() {
        super.invalidate();
    }

    /**
     * Only GifDrawable invalidations trigger the span refresh; any other drawable gets just the
     * default handling.
     */
    public void invalidateDrawable(@NonNull Drawable who) {
        super.invalidateDrawable(who);
        if (who instanceof GifDrawable) {
            invalidateTextGifDrawable();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.mOnCustomTouchListener != null) {
            this.mOnCustomTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnCustomTouchListener(OnTouchListener listener) {
        this.mOnCustomTouchListener = listener;
    }
}
