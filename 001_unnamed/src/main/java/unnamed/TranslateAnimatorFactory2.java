/*
 * Builds a single animator that moves the view along X from minus the root view's width to 0, so
 * the view slides in from the left.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从左侧平移进入的动画
 */
public class TranslateAnimatorFactory2 implements AnimatorProvider {

    @Override
    public Animator[] createAnimators(View view) {
        // The width is read when the animator is built; a root view not yet laid out gives 0, and
        // the view does not move.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{-view.getRootView().getWidth(),
                0.0F})};
    }

}
