/*
 * Click handler for a toolbar's home button. It builds one menu item carrying the android home id
 * and the toolbar's title, then reports it to the window callback as a selected menu item.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public class ToolbarHomeClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper widgetWrapper;
    public final ActionMenuItem homeMenuItem;

    public ToolbarHomeClickListener(ToolbarWidgetWrapper widgetWrapper) {
        this.widgetWrapper = widgetWrapper;
        // Built once at construction, so it captures the title the wrapper held at that moment.
        homeMenuItem = new ActionMenuItem
                (
                        this.widgetWrapper.mToolbar.getContext(),
                        0,
                        android.R.id.home,
                        0,
                        0,
                        this.widgetWrapper.mTitle
                );
    }

    @Override
    public void onClick(View v) {
        Window.Callback callback = widgetWrapper.mWindowCallback;
        // Nothing is sent until a window callback exists and the menu has been prepared; clicks
        // before then are dropped.
        if (callback != null && widgetWrapper.mMenuPrepared) {
            callback.onMenuItemSelected(0, homeMenuItem);
        }
    }
}
