/*
 * Decides whether a Paint can draw a string as a real glyph. On API 23 and later it simply asks
 * Paint.hasGlyph. On older releases it works from measurements: a zero width fails, a
 * multi-code-point string must be narrow and narrower than its parts summed, and the string's
 * width and then its bounds are compared with a fixed probe string. obtainRectPair gives each
 * thread one reusable pair of Rects for that bounds comparison.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.NonNull;

public final class GlyphSupport {
    public static final String glyphProbeText = "\udb3f\udffd";
    public static final String widthProbeText = "m";
    public static final ThreadLocal<RectPair<Rect, Rect>> rectPairCache = new ThreadLocal<>();

    public static boolean canRender(@NonNull final Paint paint, 
                                    @NonNull final String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return paint.hasGlyph(string);
        } else {
            int length = string.length();
            // A lone whitespace character returns true before the width and bounds tests below are
            // applied to it.
            if (length == 1 && Character.isWhitespace(string.charAt(0))) {
                return true;
            }
            final float stringWidth = paint.measureText(string);
            // A zero measured width means nothing would be drawn.
            if (stringWidth == 0f) {
                return false;
            }
            if (string.codePointCount(0, string.length()) > 1) {
                // With "m" measuring 10, any multi-code-point string wider than 20 is rejected.
                if (stringWidth > paint.measureText(GlyphSupport.widthProbeText) * 2) {
                    return false;
                }
                float wideTextWidth = 0;
                for (int i = 0; i < length; ) {
                    int supplementaryCodePoint = string.codePointAt(i);
                    int nextIndex = i + Character.charCount(supplementaryCodePoint);
                    wideTextWidth += paint.measureText(string, i, nextIndex);
                    i = nextIndex;
                }
                // If parts of width 8 and 8 sum to 16 and the whole string also measures 16, the
                // parts were not joined into one glyph, so the result is false. A whole width of
                // 12 passes on.
                if (stringWidth >= wideTextWidth) {
                    return false;
                }
            }
            // A width different from the probe's settles the result. Only when the widths are
            // equal do the bounds of the probe's two chars decide, and matching bounds mean false.
            if (stringWidth != paint.measureText(GlyphSupport.glyphProbeText)) {
                return true;
            } else {
                final RectPair<Rect, Rect> rectPair = obtainRectPair();
                paint.getTextBounds(GlyphSupport.glyphProbeText, 0, 2, rectPair.first);
                paint.getTextBounds(string, 0, length, rectPair.second);
                return !rectPair.first.equals(rectPair.second);
            }
        }
    }

    public static RectPair<Rect, Rect> obtainRectPair() {
        RectPair<Rect, Rect> rectPair = GlyphSupport.rectPairCache.get();
        // Each thread keeps its own pair. On reuse both Rects are emptied, so a caller must not
        // hold on to a returned pair across another call on the same thread.
        if (rectPair == null) {
            rectPair = new RectPair<>(new Rect(), new Rect());
            GlyphSupport.rectPairCache.set(rectPair);
        } else {
            rectPair.first.setEmpty();
            rectPair.second.setEmpty();
        }
        return rectPair;
    }
}
