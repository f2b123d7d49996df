/*
 * Animator listener that, when a ChangeBounds animation ends, removes the bitmap drawable from the
 * host view group's overlay and sets the view's transition alpha to the stored end value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;

public class ChangeBoundsEndListener extends AnimatorListenerAdapter {
    public final ChangeBounds changeBounds;
    public final BitmapDrawable overlayDrawable;
    public final ViewGroup overlayHost;
    public final float endAlpha;
    public final View view;

    public ChangeBoundsEndListener(ChangeBounds changeBounds, ViewGroup viewGroup,
                                   BitmapDrawable bitmapDrawable, View view, float endAlpha) {
        this.changeBounds = changeBounds;
        this.overlayHost = viewGroup;
        this.overlayDrawable = bitmapDrawable;
        this.view = view;
        this.endAlpha = endAlpha;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The overlay bitmap is removed whether the animation finished or was canceled, because
        // onAnimationEnd runs in both cases.
        TransitionViewUtils.getOverlay(overlayHost).remove(overlayDrawable);
        TransitionViewUtils.setTransitionAlpha(view, endAlpha);
    }
}
