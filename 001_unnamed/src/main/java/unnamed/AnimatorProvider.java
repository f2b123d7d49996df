package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Implementations return the animators to play on the given view.
 */
public interface AnimatorProvider {
    /**
     * Creates the animators for the given view.
     *
     * @param createdView The view this animator provider is for
     */
    public Animator[] createAnimators(View createdView);
}
