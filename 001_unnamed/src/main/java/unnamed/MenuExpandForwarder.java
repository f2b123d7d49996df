/*
 * Implements Android's menu-item expand listener by passing each expand and collapse call, with
 * its return value, to the wrapped MenuActions.ExpandListener.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuExpandForwarder implements MenuItem.OnActionExpandListener {
    public final MenuActions.ExpandListener listener;

    public MenuExpandForwarder(MenuActions.ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(item);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(item);
    }
}
