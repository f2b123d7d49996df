/*
 * LinearSmoothScroller that, once the target view is found, aims its final move at the
 * PagerSnapHelper's snap distance for that view.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapSmoothScroller extends LinearSmoothScroller {
    public final PagerSnapHelper snapHelper;

    public SnapSmoothScroller(PagerSnapHelper snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    public int Oe(int dx) {
        // Caps the superclass result at 100.
        return Math.min(100, super.Oe(dx));
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(snapHelper.mRecyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The larger axis distance is used, e.g. dx -300 and dy 40 give 300.
        int time = Ne(Math.max(Math.abs(dx), Math.abs(dy)));
        // Zero or less leaves the action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, aQ);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: about 0.21 at 480 dpi, four times slower than
        // LinearSmoothScroller's default of 25f over densityDpi.
        return 100f / displayMetrics.densityDpi;
    }
}
