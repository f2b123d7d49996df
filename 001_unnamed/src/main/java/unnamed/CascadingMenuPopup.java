package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu popup that shows a hierarchy of menus in a cascade, with each sub menu appearing in its
 * own popup window next to the item that opened it.
 */
public final class CascadingMenuPopup extends BaseMenuPopup implements MenuPresenter, View.OnKeyListener,
        PopupWindow.OnDismissListener {
    public static final int SUBMENU_HOVER_DELAY = 200;
    /**
     * Values kept in lastPosition and CascadingMenuInfo.position, telling which side of the
     * previous menu the next one opens on.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;
    /**
     * The menu item layout to use in the cascading menu.
     */
    public static final int ITEM_LAYOUT = R.layout.abc_cascading_menu_item_layout;

    public final Context mContext;
    public final int menuMaxWidth;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public final boolean overflowOnly;
    public final Handler handler;
    /**
     * List of menus that were added before this popup was shown.
     */
    public final List<MenuBuilder> pendingMenus = new ArrayList<>();
    /**
     * List of the popups that are displaying a menu.
     *
     * <p>The first item is the root menu, and the last item is the most recently opened sub menu.
     */
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();

    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new CascadingMenuLayoutListener(this);
    public final View.OnAttachStateChangeListener attachStateListener =
            new CascadingMenuAttachListener(this);
    public final HoverListener hoverListener = new CascadingMenuHoverListener(this);

    /**
     * Side of the innermost showing menu; reset to the layout-direction default once every menu is
     * closed.
     */
    public int lastPosition;

    // Only applied to the first shown menu (not to sub menus).
    public boolean forceShowIcon;
    /**
     * Only the root menu ever gets a header, and only when its header title is non-null.
     */
    public boolean hasHeader;
    public boolean disableExitAnimation;
    public View anchorView;
    /**
     * Anchor captured at show(); teardown removes the attach listener from this view, since
     * anchorView may be replaced after showing.
     */
    public View shownAnchorView;
    /**
     * Non-null only while the global layout listener is registered; set back to null on teardown.
     */
    public ViewTreeObserver viewTreeObserver;
    /**
     * Offsets apply only to the root menu, and only after the matching setter has been called.
     */
    public boolean hasHorizontalOffset;
    public boolean hasVerticalOffset;
    public int horizontalOffset;
    public int verticalOffset;
    public MenuPresenter.Callback callback;
    public PopupWindow.OnDismissListener dismissListener;

    public int gravity = Gravity.NO_GRAVITY;
    /**
     * Absolute form of gravity, resolved against the anchor's layout direction; used for every
     * window this popup creates.
     */
    public int mDropDownGravity = Gravity.NO_GRAVITY;

    public CascadingMenuPopup(@NonNull Context context, @NonNull View anchor,
                              @AttrRes int popupStyleAttr, @StyleRes int popupStyleRes, boolean overflowOnly) {
        mContext = context;
        anchorView = anchor;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        this.overflowOnly = overflowOnly;

        forceShowIcon = false;
        // Reads anchorView, so it must come after anchorView is assigned.
        lastPosition = resolveInitialPosition();

        final Resources res = context.getResources();
        // Menus are capped at the larger of half the screen width and the dialog-width dimension;
        // e.g. a 1080 px wide screen with a 580 px dimension gives max(540, 580) = 580.
        menuMaxWidth =
                Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(
                        R.dimen.abc_config_prefDialogWidth));
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a Looper thread.
        handler = new Handler();
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasDetachedMenus() {
        return false;
    }

    /**
     * We do not save any instance state, so always return null.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    /**
     * We do not save any instance state, so do nothing when we are passed one.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    /**
     * The initial position of the window, based on layout direction.
     */
    private int resolveInitialPosition() {
        // In right-to-left layouts, sub menus cascade to the left by default.
        return ViewCompatHelper.getLayoutDirection(anchorView) == View.LAYOUT_DIRECTION_RTL
                ? POSITION_LEFT : POSITION_RIGHT;
    }

    /**
     * Based on the given measurements and position flags, returns the most appropriate position for
     * the next level of menu.
     *
     * <p>A sub menu will try to appear on the preferred side if possible (given by
     * {@link #lastPosition}), but if this window does not fit on the screen on that side, the window
     * will be moved to the opposite side instead.
     */
    private int findDropDownSide(int nextMenuWidth) {
        // Menu that we are trying to append to.
        ListView lastListView = showingMenus.get(showingMenus.size() - 1).getListView();

        final int[] lastListViewLocation = new int[2];
        lastListView.getLocationOnScreen(lastListViewLocation);

        // Window coordinates of the visible frame.
        final Rect displayFrame = new Rect();
        shownAnchorView.getWindowVisibleDisplayFrame(displayFrame);

        if (lastPosition == POSITION_RIGHT) {
            // The last menu is on the right side.
            // Check if we have space on the right side for the next menu.
            final int widthToRight = lastListViewLocation[0] + lastListView.getWidth() + nextMenuWidth;
            // E.g. last list at x = 600 with width 300 and a next menu of 250: 600 + 300 + 250 =
            // 1150, which is past a frame right of 1080, so it flips left.
            if (widthToRight > displayFrame.right) {
                // Move left
                return POSITION_LEFT;
            }

            return POSITION_RIGHT;
        } else {
            // The last menu is on the left side.
            // Check if we have space on the left side for the next menu.
            final int widthToLeft = lastListViewLocation[0] - nextMenuWidth;
            // The left side is checked against screen x = 0 rather than against the visible
            // frame's left edge.
            if (widthToLeft < 0) {
                // Move right
                return POSITION_RIGHT;
            }

            return POSITION_LEFT;
        }
    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
    }

    @Override
    public void setShowHeader(boolean showHeader) {
        hasHeader = showHeader;
    }

    @Override
    public void setGravity(int gravity) {
        // Recomputed only when the value changes, using the anchor's layout direction at the time
        // of the call.
        if (this.gravity != gravity) {
            this.gravity = gravity;
            mDropDownGravity = GravityHelper.getAbsoluteGravity(gravity,
                    ViewCompatHelper.getLayoutDirection(anchorView));
        }
    }

    @Override
    public void setAnchorView(@NonNull View anchor) {
        if (anchorView != anchor) {
            anchorView = anchor;
            mDropDownGravity = GravityHelper.getAbsoluteGravity(gravity,
                    ViewCompatHelper.getLayoutDirection(anchorView));
        }
    }

    @Override
    public void setHorizontalOffset(int offset) {
        hasHorizontalOffset = true;
        horizontalOffset = offset;
    }

    @Override
    public void setVerticalOffset(int offset) {
        hasVerticalOffset = true;
        verticalOffset = offset;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Each menu level gets its own modal window that never asks for the input method.
     */
    private MenuPopupWindow createPopupWindow() {
        final MenuPopupWindow popupWindow =
                new MenuPopupWindow(mContext, null, popupStyleAttr, popupStyleRes);
        popupWindow.setHoverListener(hoverListener);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setDropDownGravity(mDropDownGravity);
        popupWindow.setModal(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        return popupWindow;
    }

    @Override
    public void show() {
        // Returning here keeps pending menus from being shown a second time.
        if (isShowing()) {
            // Already showing.
            return;
        }

        // Display all pending menus.
        for (MenuBuilder menu : pendingMenus) {
            showMenu(menu);
        }
        pendingMenus.clear();

        shownAnchorView = anchorView;
        if (shownAnchorView != null) {
            // The listener is added only once; the observer is re-fetched because an earlier one
            // may no longer be alive.
            final boolean addGlobalListener = viewTreeObserver == null;
            viewTreeObserver = shownAnchorView.getViewTreeObserver(); // Refresh to latest
            if (addGlobalListener) {
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
            shownAnchorView.addOnAttachStateChangeListener(attachStateListener);
        }
    }

    @Override
    public void dismiss() {
        int length = showingMenus.size();
        if (length > 0) {
            // Works on a snapshot because each dismiss calls back through onDismiss and
            // onCloseMenu, which remove entries from showingMenus; the innermost menus go first.
            CascadingMenuInfo[] locals = showingMenus.toArray(new CascadingMenuInfo[length]);
            for (int i = length - 1; i >= 0; i--) {
                CascadingMenuInfo menu = locals[i];
                if (menu.window.isShowing()) {
                    menu.window.dismiss();
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        // Close the menu whose window was dismissed.
        CascadingMenuInfo dismissedMenu = null;
        final int length = showingMenus.size();
        for (int i = 0; i < length; i++) {
            CascadingMenuInfo menu = showingMenus.get(i);
            if (!menu.window.isShowing()) {
                dismissedMenu = menu;
                break;
            }
        }

        if (dismissedMenu != null) {
            dismissedMenu.menu.close(false /* closeAllMenus */);
        }
    }

    @Override
    public boolean isShowing() {
        // Depends only on the root window, so showing sub menus alone do not count.
        return showingMenus.size() > 0 && showingMenus.get(0).window.isShowing();
    }

    @Override
    public ListView getListView() {
        return showingMenus.isEmpty()
                ? null
                : showingMenus.get(showingMenus.size() - 1).getListView();
    }

    @Override
    public void addMenu(MenuBuilder menu) {
        // The presenter is registered right away, even when showing is deferred until show().
        menu.addMenuPresenter(this, mContext);
        if (isShowing()) {
            showMenu(menu);
        } else {
            pendingMenus.add(menu);
        }
    }

    @Override
    public void updateMenuView(boolean cleared) {
        for (CascadingMenuInfo menu : showingMenus) {
            // Refreshes every showing level, not just the innermost one.
            toMenuAdapter(menu.getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * @return <code>true</code> if the event was handled, <code>false</code> otherwise.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of MENU dismisses; its key-down returns false and propagates.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }

        // Only interested in the menu key up event; propagate anything else.
        return false;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder newSubMenu) {
        // Check if this submenu is already being shown.
        for (CascadingMenuInfo menu : showingMenus) {
            // Matched by identity; an already open level just takes focus instead of opening
            // twice.
            if (newSubMenu == menu.menu) {
                menu.getListView().requestFocus();
                return true;
            }
        }

        // Not present. If it has items show it.
        if (newSubMenu.hasVisibleItems()) {
            addMenu(newSubMenu);

            if (callback != null) {
                callback.onOpenSubMenu(newSubMenu);
            }

            // Indicate we absorbed this submenu
            return true;
        }

        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        int menuIndex = indexOfMenu(menu);
        // Menus this popup is not showing are ignored.
        if (menuIndex < 0) {
            return;
        }

        // Need to dismiss all subsequent (child) menus first.
        int nextIndex = menuIndex + 1;
        // Closing the direct child recurses through this method, so all deeper levels are
        // dismissed before this one.
        if (nextIndex < showingMenus.size()) {
            showingMenus.get(nextIndex).menu.close(false /* closeAllMenus */);
        }

        // Removed before its window is dismissed, so the resulting onDismiss callback no longer
        // finds this entry and does not close the menu again.
        CascadingMenuInfo toDismiss = showingMenus.remove(menuIndex);
        toDismiss.menu.removeMenuPresenter(this);
        if (disableExitAnimation) {
            toDismiss.window.setExitTransition(null);
            toDismiss.window.setAnimationStyle(0);
        }

        toDismiss.window.dismiss();

        final int menuCount = showingMenus.size();
        if (menuCount > 0) {
            // The next sub menu will prefer the side of the menu that is now innermost.
            lastPosition = showingMenus.get(menuCount - 1).position;
        } else {
            lastPosition = resolveInitialPosition();
        }

        if (menuCount == 0) {
            // No more menus are showing, so tear down this popup.
            dismiss();

            if (callback != null) {
                callback.onCloseMenu(menu, true);
            }

            if (viewTreeObserver != null) {
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                }
                viewTreeObserver = null;
            }
            shownAnchorView.removeOnAttachStateChangeListener(attachStateListener);

            dismissListener.onDismiss();
        } else if (allMenusAreClosing) {
            // Close the root menu as well.
            showingMenus.get(0).menu.close(false /* closeAllMenus */);
        }
    }

    /**
     * Scan through all child menus and find the index of the given menu, if it exists.
     */
    private int indexOfMenu(@NonNull MenuBuilder menu) {
        // Identity comparison, not equals().
        for (int i = 0, count = showingMenus.size(); i < count; i++) {
            if (menu == showingMenus.get(i).menu) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Displays the given menu.
     */
    private void showMenu(@NonNull MenuBuilder menu) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        MenuAdapter adapter = new MenuAdapter(menu, inflater, overflowOnly, ITEM_LAYOUT);
        // The forceShowIcon flag applies only to the root; sub menus decide per menu. isShowing()
        // is read before this menu is added to showingMenus.
        if (!isShowing() && forceShowIcon) {
            adapter.setForceShowIcon(true);
        } else if (isShowing()) {
            // Only 'force show' icons if this is a submenu.
            adapter.setForceShowIcon(BaseMenuPopup.shouldForceShowIcon(menu));
        }

        // Measured before the window exists and capped at menuMaxWidth.
        final int menuWidth = measureContentWidth(adapter, null, mContext, menuMaxWidth);
        final MenuPopupWindow popupWindow = createPopupWindow();
        popupWindow.setAdapter(adapter);
        popupWindow.setContentWidth(menuWidth);
        popupWindow.setDropDownGravity(mDropDownGravity);

        final CascadingMenuInfo parentInfo;
        final View parentView;

        if (showingMenus.size() > 0) {
            parentInfo = showingMenus.get(showingMenus.size() - 1);
            // Null when the parent item is not found or is scrolled out of view; the menu is then
            // placed like a root menu.
            parentView = findItemView(parentInfo, menu);
        } else {
            parentInfo = null;
            parentView = null;
        }

        if (parentView != null) {
            // Show this menu as a submenu next to its item in the parent menu.
            popupWindow.setTouchModal(false);
            popupWindow.setEnterTransition(null);

            final int nextMenuPosition = findDropDownSide(menuWidth);
            final boolean shouldShowRight = nextMenuPosition == POSITION_RIGHT;
            // Updated before the CascadingMenuInfo below is built, so that entry records this
            // menu's side.
            lastPosition = nextMenuPosition;

            int parentX;
            int parentY;
            // From API 26 the window anchors to the item view itself and offsets start at 0;
            // earlier versions stay on the root anchor and offset by the difference in screen
            // positions.
            if (Build.VERSION.SDK_INT >= 26) {
                popupWindow.setAnchorView(parentView);
                parentX = 0;
                parentY = 0;
            } else {
                final int[] anchorLocation = new int[2];
                anchorView.getLocationOnScreen(anchorLocation);
                final int[] parentViewLocation = new int[2];
                parentView.getLocationOnScreen(parentViewLocation);

                // With right gravity, both positions are measured from right edges.
                if ((mDropDownGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                    anchorLocation[0] += anchorView.getWidth();
                    parentViewLocation[0] += parentView.getWidth();
                }
                parentX = parentViewLocation[0] - anchorLocation[0];
                parentY = parentViewLocation[1] - anchorLocation[1];
            }

            int x;
            if ((mDropDownGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                x = shouldShowRight ? parentX + menuWidth : parentX - parentView.getWidth();
            } else {
                // E.g. left gravity, parentX = 0, item width 200, menu width 250: opening right
                // gives x = 200, opening left gives x = -250.
                x = shouldShowRight ? parentX + parentView.getWidth() : parentX - menuWidth;
            }

            popupWindow.setHorizontalOffset(x);
            // Overlapping the anchor lets parentY line the menu's top up with the item instead of
            // placing it below.
            popupWindow.setOverlapAnchor(true);
            popupWindow.setVerticalOffset(parentY);
        } else {
            if (hasHorizontalOffset) {
                popupWindow.setHorizontalOffset(horizontalOffset);
            }

            if (hasVerticalOffset) {
                popupWindow.setVerticalOffset(verticalOffset);
            }

            // Epicenter bounds are applied only to the root menu.
            popupWindow.setEpicenterBounds(getEpicenterBounds());
        }

        final CascadingMenuInfo showMenu = new CascadingMenuInfo(popupWindow, menu, lastPosition);
        // Added before show(), so the list view returned after showing belongs to a tracked level.
        showingMenus.add(showMenu);

        popupWindow.show();
        final ListView listView = popupWindow.getListView();
        listView.setOnKeyListener(this);

        // Add a title header to the root menu.
        if (parentInfo == null && hasHeader && menu.getHeaderTitle() != null) {
            FrameLayout header = (FrameLayout) inflater.inflate(
                    R.layout.abc_popup_menu_header_item_layout, listView, false);
            TextView titleView = header.findViewById(android.R.id.title);
            header.setEnabled(false);
            titleView.setText(menu.getHeaderTitle());
            listView.addHeaderView(header, null, false);
            // Shown again after the header is added so the window picks up the new row.
            popupWindow.show();
        }
    }

    /**
     * Returns the view in the parent menu that corresponds to rendering the given child menu.
     */
    @Nullable
    private View findItemView(@NonNull CascadingMenuInfo parent, @NonNull MenuBuilder childMenu) {
        final MenuItem itemForChild = findSubMenuItem(parent.menu, childMenu);

        if (itemForChild == null) {
            // This submenu is not showing any items in the parent.
            return null;
        }

        final ListView listView = parent.getListView();
        // This list might be wrapped with a header view adapter.
        final ListAdapter listAdapter = listView.getAdapter();
        final MenuAdapter adapter;
        final int headersCount;
        // ListView positions count header rows, so the header count is kept to offset the adapter
        // index.
        if (listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter heading = (HeaderViewListAdapter) listAdapter;
            headersCount = heading.getHeadersCount();
            adapter = (MenuAdapter) heading.getWrappedAdapter();
        } else {
            adapter = (MenuAdapter) listAdapter;
            headersCount = 0;
        }

        int itemPosition = -1;
        // Find the position of the menu item by scanning the contents of the adapter.
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            if (itemForChild == adapter.getItem(i)) {
                itemPosition = i;
                break;
            }
        }

        if (itemPosition == -1) {
            // The item was not found in the parent menu's adapter.
            return null;
        }

        // This list might be scrolled, so we need to find the appropriate offset according to
        // what is the first visible item of the list.
        itemPosition += headersCount;
        final int firstVisibleItemPosition = listView.getFirstVisiblePosition();

        // Converts an adapter position to a child index; e.g. item 5 with one header and first
        // visible position 3 gives child 3.
        final int itemViewPosition = itemPosition - firstVisibleItemPosition;
        if (itemViewPosition < 0 || itemViewPosition >= listView.getChildCount()) {
            // The item is not visible in the list so we cannot place an anchor on it.
            return null;
        }

        return listView.getChildAt(itemViewPosition);
    }

    /**
     * Finds the item in the <var>parentMenu</var> that has <var>menuToFind</var> as its sub menu.
     *
     * @param parentMenu Parent menu to search for in the item's sub menu.
     * @param menuToFind The menu that you are finding the associated {@link MenuItem} for.
     * @return The associated {@link MenuItem} if found, or <code>null</code>.
     */
    private MenuItem findSubMenuItem(@NonNull MenuBuilder parentMenu,
                                     @NonNull MenuBuilder menuToFind) {
        final int count = parentMenu.size();
        for (int j = 0; j < count; j++) {
            final MenuItem item = parentMenu.getItem(j);
            // Only items with a sub menu can match; the comparison is by identity.
            if (!item.hasSubMenu()) {
                continue;
            }

            if (menuToFind == item.getSubMenu()) {
                return item;
            }
        }

        return null;
    }

    /**
     * One showing level: its window, its menu, and the side it was placed on.
     */
    static class CascadingMenuInfo {
        public final MenuPopupWindow window;
        public final MenuBuilder menu;
        public final int position;

        public CascadingMenuInfo(@NonNull MenuPopupWindow window, @NonNull MenuBuilder menu,
                                 int position) {
            this.window = window;
            this.menu = menu;
            this.position = position;
        }

        public ListView getListView() {
            return window.getListView();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DropDownSide {
    }
}
