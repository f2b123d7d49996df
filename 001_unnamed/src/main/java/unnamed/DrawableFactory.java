/*
 * Singleton factory that builds a press-state selector drawable from two drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
    public static DrawableFactory instance = new DrawableFactory();

    public static DrawableFactory getInstance() {
        return instance;
    }

    public Drawable createSelector(Drawable normalState, Drawable pressState) {
        StateListDrawable drawable = new StateListDrawable();
        // A negated attribute means not pressed, so the first drawable shows whenever the view is
        // not pressed and the second while it is.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normalState);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressState);
        return drawable;
    }
}
