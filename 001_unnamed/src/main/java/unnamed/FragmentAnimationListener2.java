/*
 * Extends an animation listener wrapper for a fragment transition: when the animation ends, the
 * wrapped listener is told first, then a runnable given this listener is posted to the container.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class FragmentAnimationListener2 extends FragmentTransitionManager.AnimationListenerWrapper {
    public final ViewGroup container;
    public final Fragment fragment;
    public final FragmentTransitionManager transitionManager;

    public FragmentAnimationListener2(FragmentTransitionManager fragmentTransitionManager, Animation.AnimationListener animationListener, ViewGroup viewGroup, Fragment fragment) {
        super(animationListener);
        this.transitionManager = fragmentTransitionManager;
        this.container = viewGroup;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Posting defers the end work to a later pass of the container's message queue, out of the
        // animation callback.
        this.container.post(new FragmentAnimationEndRunnable(this));
    }
}
