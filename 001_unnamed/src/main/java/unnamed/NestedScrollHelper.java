/*
 * Records which nested-scroll axes are active. Touch and non-touch scrolls are kept in separate
 * fields, so stopping one kind leaves the other intact. Accepting stores the axes for a type,
 * stopping clears that type's field, and getNestedScrollAxes merges both.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

/**
 * 嵌套scroll互相消费的帮助类
 */
public class NestedScrollHelper {
    public int scrollAxesTouch;
    public int scrollAxesNonTouch;


    public NestedScrollHelper(@NonNull ViewGroup p) {
    }


    public int getNestedScrollAxes() {
        // Bitwise OR of both kinds, e.g. touch axes 2 and non-touch axes 1 give 3; the result is 0
        // when neither is active.
        return scrollAxesTouch | scrollAxesNonTouch;
    }

    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, 0);
    }

    // type 1: non-touch scroll, otherwise touch scroll
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only type 1 counts as non-touch; 0 and any other value go to the touch field.
        if (type == 1) {
            scrollAxesNonTouch = axes;
        } else {
            scrollAxesTouch = axes;
        }
    }

    public void onStopNestedScroll(@NonNull View target, int type) {
        if (type == 1) {
            scrollAxesNonTouch = 0;
        } else {
            scrollAxesTouch = 0;
        }
    }
}
