/*
 * Schedules a delayed hover action for cascading popup menus. Entering an item cancels everything
 * pending on the popup's shared handler, finds the hovered menu among the showing menus and posts
 * a HoverActionRunnable 200 ms later. Leaving an item cancels only that menu's pending action. A
 * hover over a menu that is not among the showing menus schedules nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuHoverListener implements MenuItemHoverListener {

    public final CascadingMenuPopup cascadingMenuPopup;

    public CascadingMenuHoverListener(CascadingMenuPopup cascadingMenuPopup) {
        this.cascadingMenuPopup = cascadingMenuPopup;
    }

    @Override
    public void onItemHoverEnter(@NonNull final MenuBuilder menu, @NonNull final MenuItem item) {
        // A null token removes every pending callback and message on the handler, so only the most
        // recent hover can still fire.
        cascadingMenuPopup.handler.removeCallbacksAndMessages(null);

        // Find the position of the hovered menu among the showing menus.
        int menuIndex = -1;
        final int count = cascadingMenuPopup.showingMenus.size();
        for (int i = 0; i < count; i++) {
            if (menu == cascadingMenuPopup.showingMenus.get(i).menu) {
                menuIndex = i;
                break;
            }
        }
        if (menuIndex == -1) {
            return;
        }

        // The menu shown after the hovered one, or null when the hovered menu is the last one
        // showing.
        final int nextIndex = menuIndex + 1;
        final CascadingMenuPopup.MenuInfo nextInfo =
                nextIndex < cascadingMenuPopup.showingMenus.size() ? cascadingMenuPopup.showingMenus.get(nextIndex) : null;

        final HoverActionRunnable runnable = new HoverActionRunnable(this, nextInfo, item, menu);

        // Posted with the menu as token so that a hover exit can cancel it.
        cascadingMenuPopup.handler.postAtTime(runnable, menu, SystemClock.uptimeMillis()
                + 200L);
    }

    @Override
    public void onItemHoverExit(@NonNull final MenuBuilder menu, @NonNull final MenuItem item) {
        cascadingMenuPopup.handler.removeCallbacksAndMessages(menu);
    }
}
