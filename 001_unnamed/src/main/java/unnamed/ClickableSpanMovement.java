/*
 * Extends link movement so a PressableLinkSpan under the finger shows as pressed and selected
 * while touched. The default link handling runs only when the gesture ends with that span still
 * pressed. pressedSpan carries this state between the events of one gesture.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 跟踪被按下的链接 span，并在触摸时更新其按下状态和选中范围
 */
public class ClickableSpanMovement extends LinkMovementMethod {

    public PressableLinkSpan pressedSpan;

    @Override public boolean onTouchEvent(final TextView textView, final Spannable spannable, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(textView, spannable, event);

            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(spannable,
                        spannable.getSpanStart(pressedSpan),
                        spannable.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final PressableLinkSpan touchedSpan = findSpanAt(textView, spannable, event);

            // Moving off the span, or onto a different span, releases and deselects it; moving
            // back does not press it again, because only ACTION_DOWN sets pressedSpan.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            // Any other action, such as up or cancel, reaches LinkMovementMethod only while a span
            // is still pressed, so a drag away from the link never gets the default click
            // handling.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(textView, spannable, event);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Every touch event is reported as consumed.
        return true;
    }

    private PressableLinkSpan findSpanAt(final TextView textView, final Spannable spannable, final MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns view coordinates into layout coordinates: a touch at x = 120 with a total left
        // padding of 20 and scrollX 0 becomes layout x 100.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        final Layout layout = textView.getLayout();
        final int line = layout.getLineForVertical(y);
        final int offset = layout.getOffsetForHorizontal(line, x);

        // A zero-length range at the offset returns the spans covering that character; if several
        // overlap, the first one returned wins.
        PressableLinkSpan[] spans = spannable.getSpans(offset, offset, PressableLinkSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }
}
