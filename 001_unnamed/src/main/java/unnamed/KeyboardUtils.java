/*
 * Registers a global layout listener on an activity's decor view, handing that view and the
 * KeyboardListener to KeyboardVisibilityListener2, which then receives each layout pass of the
 * window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class KeyboardUtils {
    public static int layoutCount;

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public static void addKeyboardListener(Activity activity, KeyboardListener keyboardListener) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener2(decorView, keyboardListener));
    }
}
