/*
 * Reads and writes start and end margins and layout direction on margin layout params, using the
 * relative APIs from API 17 and falling back below it. On older versions start maps to the left
 * margin, end maps to the right margin, and the direction setters do nothing.
 */
package unnamed;

import android.os.Build;
import android.util.LayoutDirection;
import android.view.View;
import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {

    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.resolveLayoutDirection(layoutDirection);
        }
    }

    public static int getLayoutDirection(ViewGroup.MarginLayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int layoutDirection = lp.getLayoutDirection();
            // Any value other than LTR or RTL falls through to LTR, as does every call on a device
            // below API 17.
            if (layoutDirection == LayoutDirection.RTL || layoutDirection == LayoutDirection.LTR) {
                return layoutDirection;
            }
        }
        return View.LAYOUT_DIRECTION_LTR;
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return lp.getMarginEnd();
        } else {
            // Below API 17 end is read as the right margin, so right-to-left layouts get no
            // mirroring.
            return lp.rightMargin;
        }
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return lp.getMarginStart();
        } else {
            return lp.leftMargin;
        }
    }

    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return lp.isMarginRelative();
        }
        // Older versions have no relative margins, so the answer there is always false.
        return false;
    }

    public static void setLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setLayoutDirection(layoutDirection);
        }
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginEnd(marginEnd);
        } else {
            // Example: on API 16, setMarginEnd(lp, 8) sets rightMargin to 8 whatever the layout
            // direction.
            lp.rightMargin = marginEnd;
        }
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(marginStart);
        } else {
            // Likewise start becomes the left margin on older versions.
            lp.leftMargin = marginStart;
        }
    }
}
