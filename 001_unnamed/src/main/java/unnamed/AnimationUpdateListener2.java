/*
 * Moves the owner's target to each frame's animated value through moveTo(value, true); the value
 * must be an Integer, because the (int) cast throws ClassCastException on anything else.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final PageAnimator owner;

    public AnimationUpdateListener2(PageAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.this$0.target.moveTo((int) valueAnimator.getAnimatedValue(), true);
    }
}
