/*
 * Slide transition whose b override puts the view one full scene-root height below where its
 * current translationY places it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Slide;

public final class BottomSlideTransition extends Slide.and {
    public BottomSlideTransition() {
        super(null);
    }

    @Override
    public float b(ViewGroup sceneRoot, View view) {
        return view.getTranslationY() + sceneRoot.getHeight();
    }
}
