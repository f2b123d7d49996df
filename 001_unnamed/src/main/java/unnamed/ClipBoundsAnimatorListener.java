/*
 * Animator listener for a clip-bounds transition: once the animation ends, it clears the animated
 * view's clip bounds, so the view is drawn unclipped again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeClipBounds;

public class ClipBoundsAnimatorListener extends AnimatorListenerAdapter {
    public ClipBoundsAnimatorListener(final ChangeClipBounds changeClipBounds, final View view) {
        this.owner = changeClipBounds;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Null removes the clip entirely rather than restoring an earlier rectangle.
        ViewCompatHelper.setClipBounds(this.view, (Rect) null);
    }

    public final ChangeClipBounds owner;
    public final View view;
}
