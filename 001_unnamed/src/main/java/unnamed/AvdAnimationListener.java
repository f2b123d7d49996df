/*
 * Animator listener that relays start and end to each AnimationCallback registered on the wrapped
 * AnimatedVectorDrawableCompat, passing the drawable as the source of the event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.util.ArrayList;

/**
 * Forwards animator start and end events to the drawable's animation callbacks.
 */
public class AvdAnimationListener extends AnimatorListenerAdapter {
    public final AnimatedVectorDrawableCompat drawable;

    public AvdAnimationListener(
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat) {
        super();
        this.drawable = animatedVectorDrawableCompat;
    }

    /**
     * Iterates a copy of mAnimationCallbacks, so a callback that registers or unregisters
     * callbacks during dispatch cannot disturb the loop; a callback added during dispatch is first
     * notified on the next event.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        //noinspection unchecked
        ArrayList<CallbackAnimatable.AnimationCallback> callbacks =
                new ArrayList<>(drawable.mAnimationCallbacks);
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            callbacks.get(i).onAnimationStart(drawable);
        }
    }

    /**
     * Same snapshot dispatch as onAnimationStart, here for the end event.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        //noinspection unchecked
        ArrayList<CallbackAnimatable.AnimationCallback> callbacks =
                new ArrayList<>(drawable.mAnimationCallbacks);
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            callbacks.get(i).onAnimationEnd(drawable);
        }
    }
}
