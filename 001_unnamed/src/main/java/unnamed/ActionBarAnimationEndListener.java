/*
 * Listener for a view property animator whose z callback sets the action bar's zfa field to null
 * and then asks its jfa view to lay itself out again; the view argument is not read.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class ActionBarAnimationEndListener extends ViewPropertyAnimatorListenerAdapter {
    public final WindowDecorActionBar actionBar;


    public ActionBarAnimationEndListener(final WindowDecorActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void z(final View view) {
        actionBar.zfa = null;
        actionBar.jfa.requestLayout();
    }

}
