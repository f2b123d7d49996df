/*
 * Helpers that measure a View's horizontal edges, padding and margins, choosing left or right by
 * layout direction; a null view yields 0 from every method except isLayoutRtl.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewLayoutUtils {

    /**
     * Width plus both horizontal margins; for example, width 100 with margins 8 and 12 gives 120.
     */
    public static int getOuterWidth(View view) {
        return getWidthOrZero(view) + getHorizontalMargin(view);
    }

    public static int getWidthOrZero(View view) {
        return view == null ? 0 : view.getWidth();
    }

    public static int getViewEnd(View view) {
        return getEndEdge(view, false);
    }

    public static int getViewStart(View view) {
        return getStartEdge(view, false);
    }

    public static int getStartPadding(View view) {
        return view == null ? 0 : ViewCompatHelper.getPaddingStart(view);
    }

    public static int getEndPadding(View view) {
        return view == null ? 0 : ViewCompatHelper.getPaddingEnd(view);
    }

    public static int getMeasuredWidthOrZero(View view) {
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public static boolean isLayoutRtl(View view) {
        return ViewCompatHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * In RTL the end edge is getLeft, otherwise getRight. With includeMargin the edge moves inward
     * by the end padding, not a margin; for example, LTR right 200 with end padding 16 gives 184.
     */
    public static int getEndEdge(View view, boolean includeMargin) {
        if (view == null) {
            return 0;
        }

        if (isLayoutRtl(view)) {
            // For an item in RTL, end means left
            return includeMargin
                    ? view.getLeft() + getEndPadding(view)
                    : view.getLeft();
        } else {
            return includeMargin
                    ? view.getRight() - getEndPadding(view)
                    : view.getRight();
        }
    }

    /**
     * Mirror of getEndEdge: start is getLeft in LTR and getRight in RTL, moved inward by the start
     * padding when includeMargin is true.
     */
    public static int getStartEdge(View view, boolean includeMargin) {
        if (view == null) {
            return 0;
        }

        if (isLayoutRtl(view)) {
            return includeMargin
                    ? view.getRight() - getStartPadding(view)
                    : view.getRight();
        } else {
            return includeMargin
                    ? view.getLeft() + getStartPadding(view)
                    : view.getLeft();
        }
    }

    /**
     * Casts the layout params to MarginLayoutParams, so a view whose params are of another type
     * throws ClassCastException.
     */
    public static int getStartMargin(View view) {
        return view == null
                ? 0
                : Ae.c((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public static int getEndMargin(View view) {
        return view == null
                ? 0
                : Ae.d((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    public static int getHorizontalMargin(View view) {
        if (view == null) {
            return 0;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return Ae.d(marginLayoutParams) + Ae.c(marginLayoutParams);
    }

    public static int getHorizontalPadding(View view) {
        if (view == null) {
            return 0;
        }
        // Uses physical left and right padding, so the sum does not depend on layout direction.
        return view.getPaddingLeft() + view.getPaddingRight();
    }

}
