/*
 * Hides the target view with INVISIBLE, which keeps its layout space, when an animation ends.
 * Android also calls onAnimationEnd after a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class InvisibleOnEndListener extends AnimatorListenerAdapter {

    public final View targetView;

    public InvisibleOnEndListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        targetView.setVisibility(View.INVISIBLE);
    }
}
