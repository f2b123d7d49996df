package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeBounds;

/**
 * Applies the final clip bounds and position to the view once the animation ends without
 * being cancelled.
 */
public class BoundsAnimatorListener extends AnimatorListenerAdapter {

    public final ChangeBounds changeBounds;
    public final View view;
    public final Rect clipBounds;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * Never reset, so one instance serves a single animation run.
     */
    public boolean cancelled;

    public BoundsAnimatorListener(ChangeBounds changeBounds, View view, Rect clipBounds, int left, int top, int right, int bottom) {
        this.changeBounds = changeBounds;
        this.view = view;
        this.clipBounds = clipBounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel. This flag stops the final bounds from
        // being applied in that case.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            ViewCompatHelper.setClipBounds(view, clipBounds);
            ViewBoundsUtils.setLeftTopRightBottom(view, left, top, right, bottom);
        }
    }
}
