/*
 * Forwards toolbar menu clicks to the host's window callback as onMenuItemSelected with feature id
 * 0 and returns whether that call handled the item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final ToolbarActionHost host;

    public MenuItemClickListener(ToolbarActionHost host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return host.windowCallback.onMenuItemSelected(0, item);
    }
}
