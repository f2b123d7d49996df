/*
 * Builds one animator that slides the view's translationY from its measured height to 0; a view
 * not yet measured has height 0 and does not move.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslateAnimatorFactory implements AnimatorProvider {
    @Override
    public Animator[] createAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        };
    }

}
