/*
 * Gives the x position a view slides to when it leaves: its current translation plus the width of
 * the scene root, which puts it past the right edge; for example, translation 0 in a 720 px root
 * gives 720.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Slide;

public final class RightSlideCalculator extends Slide.CalculateSlideHorizontal {
    public RightSlideCalculator() {
        super(null);
    }

    @Override
    public float getGoneX(ViewGroup sceneRoot, View view) {
        return view.getTranslationX() + sceneRoot.getWidth();
    }
}
