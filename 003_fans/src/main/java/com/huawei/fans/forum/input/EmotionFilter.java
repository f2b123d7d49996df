/*
 * Turns emotion codes typed or pasted into a text field into inline pictures. As an InputFilter,
 * filter scans incoming text for codes such as {:1_23:} and asks EmotionData for a drawable
 * resource id for each match. loadDrawable then decodes that resource as a GIF. Each drawable is
 * laid over its code as a span, so the code characters stay in the text and only their display
 * changes. Decoded GIFs sit in a per-filter cache of weak references keyed by resource id, so
 * repeated codes reuse one drawable until the garbage collector drops it.
 */
package com.huawei.fans.forum.input;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.input.emotion.EmotionData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.huawei.fans.forum.ui.widget.gifspan.GifImageSpan;
import pl.droidsonroids.gif.GifDrawable;

public class EmotionFilter implements InputFilter {
    /**
     * Group 1 is a one-digit emotion type and group 2 a two- or three-digit index; for example
     * {:2_105:} gives type 2 and index 105.
     */
    public static final String EMOTION_REGEX = "\\{:(\\d)_(\\d{2,3}):\\}";
    private Context context;
    private Pattern emotionPattern = Pattern.compile(EMOTION_REGEX);
    private int emotionSize;
    /**
     * Starts as HEIGHT, but the only constructor overwrites it with the caller's choice.
     */
    private ScaleType scaleType = ScaleType.HEIGHT;
    /**
     * Keyed by drawable resource id. Weak references let a cached GIF be reclaimed once nothing
     * else holds it, after which loadDrawable decodes it again.
     */
    private SparseArray<WeakReference<GifDrawable>> gifCache = new SparseArray<WeakReference<GifDrawable>>();

    public static enum ScaleType {
        WIDTH, HEIGHT
    }

    /**
     * emotionDimenRes is a dimension resource, resolved once here to whole pixels and kept in
     * emotionSize.
     */
    public EmotionFilter(Context context, ScaleType scaleType, int emotionDimenRes) {
        this.context = context;
        this.scaleType = scaleType;
        emotionSize = context.getResources().getDimensionPixelSize(emotionDimenRes);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Null or empty input skips to return null, which tells the framework to accept the source
        // unchanged.
        if (!TextUtils.isEmpty(source)) {

            Matcher m = emotionPattern.matcher(source);

            if (m.groupCount() > 0) {
                // Spans are set on this copy, and the copy is returned to replace the inserted
                // text.
                SpannableString string = new SpannableString(source);
                if (source instanceof Spanned) {
                    TextUtils.copySpansFrom((Spanned)source, start, end, null, string, 0);
                }

                // A code with no known drawable, or whose resource fails to load, stays as plain
                // text.
                while (m.find()) {
                    String emotionString = m.group(0);
                    int emotionType = Integer.parseInt(m.group(1));
                    int emotionIndex = Integer.parseInt(m.group(2));
                    // A null or zero id means the code has no drawable.
                    Integer id = (Integer) EmotionData.lookupDrawable(emotionString, emotionType, emotionIndex);
                    if (id != null && id != 0) {
                        Drawable drawable = loadDrawable(context, id, scaleType, emotionSize);
                        if (drawable != null) {
                            int spanStart = m.start();
                            int spanEnd = m.end();

                            // A GifDrawable gets a GifImageSpan and any other drawable a plain
                            // ImageSpan with alignment 0 (ALIGN_BOTTOM). The span covers exactly
                            // the matched code and is exclusive at both ends, so text typed next
                            // to the code does not join it.
                            string.setSpan(
                                drawable instanceof GifDrawable ? new GifImageSpan(drawable, 0) : new ImageSpan(
                                    drawable, 0), spanStart, spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return string;
            }
        }

        return null;
    }

    /**
     * Returns the cached GIF for id while its weak reference still holds it; otherwise decodes the
     * resource and caches the new drawable. A missing resource or a decode error is swallowed and
     * yields null, which filter treats as no picture for that code.
     */
    public Drawable loadDrawable(Context context, int id, ScaleType scaleType, float scalePiexls) {
        GifDrawable retVal = null;
        WeakReference<GifDrawable> drawableWeakReference = gifCache.get(id);
        if (drawableWeakReference != null) {
            retVal = drawableWeakReference.get();
        }
        if (retVal == null) {
            try {
                retVal = new GifDrawable(context.getResources(), id);
                // Bounds are a 20dp square converted to pixels, set before caching so a reused
                // drawable already has its size.
                retVal.setBounds(0, 0, CommonUtils.dpToPx(this.context, 20.0f), CommonUtils.dpToPx(this.context, 20.0f));
                WeakReference<GifDrawable> reference = new WeakReference<GifDrawable>(retVal);
                gifCache.put(id, reference);
            } catch (Resources.NotFoundException e) {
            } catch (IOException e) {
            }
        }
        return retVal;
    }
}
