/*
 * Forwards popup menu item selections to the holder's click listener, read at the moment of
 * selection. With no listener set, the item is reported as unhandled by returning false. Mode
 * changes are ignored.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupMenuItemListener implements MenuBuilder.Callback {
    public final PopupMenuHolder holder;

    public PopupMenuItemListener(PopupMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        PopupMenuHolder.OnMenuItemClickListener listener = holder.listener;
        if (listener != null) {
            return listener.onMenuItemClick(item);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
