/*
 * Handles a back press by popping the top fragment back-stack entry at once and returns whether
 * anything was popped.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

public class BackStackHandler implements BackPressCallback {
    public final FragmentActivity activity;

    public BackStackHandler(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public boolean handleBackPress() {
        FragmentManager manager = this.activity.wf.Ag();
        // Popping after state is saved throws, so the press is left unhandled instead.
        if (manager.isStateSaved()) {
            return false;
        }
        return manager.popBackStackImmediate();
    }
}
