/*
 * ReplacementSpan that draws its own text string in place of the spanned characters, inset by
 * paddingDp on the left. In single-line mode the reported width is the text bounds plus padding on
 * both sides.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import com.huawei.fans.HwFansApplication;

public class PaddedTextSpan extends ReplacementSpan {
    public String text;
    public float paddingDp = 3f;
    public boolean singleLine = true;

    public PaddedTextSpan(String text){
        this.text = text;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Single-line width uses the glyph bounds plus 2 * paddingDp converted to pixels, so the
        // default adds 6 dp. Otherwise it uses the measured advance with no padding.
        if (singleLine){
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length() , bounds);
            // fontMetricsInt is not changed, so the line height stays that of the paint.
            return Math.abs(bounds.left - bounds.right) + ScreenUtils.dpToPx(HwFansApplication.getContext(), paddingDp * 2);
        } else {
            return (int) paint.measureText(text);
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        float padding = ScreenUtils.dpToPx(HwFansApplication.getContext(), paddingDp);
        // Draws at the baseline y, shifted right by one padding so the text sits inside the padded
        // width.
        canvas.drawText(text, x + padding, y , paint);
        canvas.restore();
    }
}
