/*
 * Draws an emoji inside a TextView's text, scaled at 0.1 through the RectCache base class. The
 * picture comes from an EmojiListener. When the listener has nothing for this emoji, a load
 * through ImageLoader is started and a transparent drawable is shown meanwhile. During draw, GIF
 * drawables are made visible, started and given the TextView as callback, so their frame updates
 * reach that view. reattachSpanOf lets outside code make the TextView lay this span out again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.forum.parser.EmojiMap;

public class EmojiSpanDrawable extends RectCache {
    public EmojiSpanDrawable(HwFansApplication context, @NonNull EmojiMap.EMOJI emoji, int verticalAlignment) {
        super(context, emoji, verticalAlignment);
        this.setScaleRatio(0.1f);
    }

    private void loadEmojiDrawable() {
        final EmojiListener listener = getListener();
        // Runs each time getDrawable finds no drawable for this emoji, so every draw before the
        // drawable is available starts another load call.
        ImageLoader.loader.load(emoji.emojiResId, new GifReadyListener(this, listener));
    }

    // Removes and re-adds this span so the text view lays it out again
    private void reattachSpan() {
        final TextView tv = getTextView();
        if (tv != null) {
            final CharSequence text = tv.getText();
            if (text instanceof Spannable) {
                final Spannable spanned = (Spannable) text;
                final int spanStart = spanned.getSpanStart(this);
                final int spanEnd = spanned.getSpanEnd(this);
                // Only a span attached inside the current text is moved. A detached span reports
                // -1 and is skipped, while a span at 4..6 in a 10-character text is removed and
                // re-added at 4..6.
                if (spanStart >= 0 && spanEnd > spanStart && spanEnd <= spanned.length()) {
                    // Any exception from removing or re-adding is ignored, so this method never
                    // throws to its caller.
                    try {
                        spanned.removeSpan(this);
                        spanned.setSpan(this, spanStart, spanEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void reattachSpanOf(EmojiSpanDrawable span) {
        span.reattachSpan();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final Drawable drawable = getDrawable();
        final TextView textView = getTextView();
        if (drawable instanceof GifDrawable) {
            final GifDrawable gifDrawable = (GifDrawable) drawable;
            // The GIF is made visible and started on every draw. setCallback then routes its frame
            // invalidations to the TextView, which keeps the animation redrawing.
            if (!gifDrawable.isVisible()) {
                gifDrawable.setVisible(true, true);
            }
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
            gifDrawable.setCallback(textView);
            try {
                drawDrawable(canvas, x, top, y, bottom, paint, gifDrawable);
            } catch (Exception e) {
                // If drawing the GIF throws, the transparent drawable is drawn in its place so the
                // rest of the text still draws.
                drawDrawable(canvas, x, top, y, bottom, paint, TRANSPARENT_DRAWABLE);
            }
        } else {
            drawable.setCallback(textView);
            drawDrawable(canvas, x, top, y, bottom, paint, drawable);
        }
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        final EmojiListener listener = getListener();
        // Without a listener no load is started, and the transparent drawable is returned.
        if (listener != null) {
            drawable = listener.getDrawable(emoji);
            if (drawable == null) {
                loadEmojiDrawable();
            } else {
                drawable = listener.getDrawable(emoji);
            }
        }
        if (drawable == null) {
            drawable = TRANSPARENT_DRAWABLE;
        }
        if (drawable != null) {
            // Bounds are reset from getBoundsRect on every call, so the returned drawable always
            // takes the span's current rectangle.
            drawable.setBounds(getBoundsRect());
        }
        return drawable;
    }

    public EmojiSpanDrawable(HwFansApplication context, @NonNull EmojiMap.EMOJI emoji) {
        // Same as the three-argument constructor, with the vertical alignment fixed at 3.
        super(context, emoji, 3);

        this.setScaleRatio(0.1f);
    }

    public interface EmojiListener {
        void emojiLoaded(EmojiMap.EMOJI emoji, Drawable drawable);

        Drawable getDrawable(EmojiMap.EMOJI emoji);
    }

    /**
     * Must be set before drawing. While it is null, getDrawable never starts a load and only
     * returns the transparent placeholder.
     */
    public EmojiListener mListener;

    public EmojiListener getListener() {
        return mListener;
    }

    public void setListener(EmojiListener mListener) {
        this.mListener = mListener;
    }

}
