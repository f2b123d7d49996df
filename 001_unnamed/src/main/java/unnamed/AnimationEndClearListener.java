/*
 * Animation listener that, once an animation ends, cancels the held AnimationSet and clears
 * whatever animation is attached to the target view; start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class AnimationEndClearListener implements Animation.AnimationListener {

    public final AnimationSet animationSet;
    public final View targetView;

    public AnimationEndClearListener(AnimationSet animationSet, View targetView) {
        this.animationSet = animationSet;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The set is cancelled first, then the view's animation is cleared, so neither the set nor
        // the view keeps an animation after the end event.
        animationSet.cancel();
        targetView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
