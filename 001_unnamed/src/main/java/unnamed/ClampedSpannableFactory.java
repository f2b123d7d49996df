package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Spannable Factory whose spannables ignore setSpan() calls with negative bounds.
 *
 */
public class ClampedSpannableFactory extends Spannable.Factory {
    @Override
    public Spannable newSpannable(CharSequence source) {
        Spannable spannable = new ClampedSpannable(source);
        // Every spannable from this factory carries a FactorySpan holding this factory over the
        // whole text.
        spannable.setSpan(new FactorySpan(this), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class ClampedSpannable extends SpannableString {

        public ClampedSpannable(CharSequence source) {
            super(source);
        }

        @Override
        public void setSpan(Object what, int start, int end, int flags) {
            // A span set again at the same bounds is a no-op, even if the flags differ.
            if (getSpanStart(what) == start && getSpanEnd(what) == end) {
                // the span was already set to the same position nothing to do
                return;
            }

            // Negative bounds are dropped silently instead of reaching SpannableString, which
            // would throw.
            if (start < 0 || end < 0) {
                return;
            }
            super.setSpan(what, start, end, flags);
        }
    }
}
