/*
 * A Scroller whose startScroll overloads both ignore any caller duration and pass mDuration to the
 * five-argument base call, so every scroll lasts 5000 ms unless setDuration changed it.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * Milliseconds, as Scroller expects; no bound is checked, so zero or a negative value reaches
     * the base class unchanged.
     */
    public int mDuration = 5000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getScrollDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
