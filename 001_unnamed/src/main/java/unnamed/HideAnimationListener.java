/*
 * Resets the overlay layout's fM to null and VL to false when its animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public class HideAnimationListener extends AnimatorListenerAdapter {
    public final ActionBarOverlayLayout layout;

    public HideAnimationListener(ActionBarOverlayLayout layout){
        this.layout = layout;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.fM = null;
        layout.VL = false;
    }

    /**
     * A cancel resets the same two fields as a normal end, so both outcomes leave the layout in
     * the same state.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        layout.fM = null;
        layout.VL = false;
    }
}
