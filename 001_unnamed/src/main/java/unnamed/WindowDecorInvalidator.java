/*
 * Click callback that invalidates the parent of the action bar's container view, so that the
 * parent redraws.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.WindowDecorActionBar;

public class WindowDecorInvalidator implements ViewClickCallback2 {
    public final WindowDecorActionBar actionBar;

    public WindowDecorInvalidator(WindowDecorActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onViewClick(View view) {
        ((View) actionBar.mContainerView.getParent()).invalidate();
    }
}
