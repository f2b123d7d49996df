/*
 * Declares what an action bar's widget layer must provide: title, subtitle and window title text,
 * navigation, home, icon and logo images, overflow menu control, display options, a navigation
 * mode with a dropdown list, custom and tab views, visibility, height and saved view state. Only
 * signatures appear here, so every behaviour comes from the implementing class. Several setters
 * come in pairs, one taking a Drawable or CharSequence and one taking an int resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import androidx.annotation.RestrictTo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ScrollingTabContainerView;

/**
 * Interface for managing the widgets in an action bar.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ActionBarToolbar {
    ViewGroup getCustomContainer();

    /**
     * Pairs with restoreHierarchyState: the same kind of SparseArray of Parcelable state, keyed by
     * view id as in the platform's own view-state saving, is filled here and read back there.
     */
    void saveHierarchyState(SparseArray<Parcelable> toolbarStates);

    void restoreHierarchyState(SparseArray<Parcelable> toolbarStates);

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    CharSequence getSubtitle();

    void setSubtitle(CharSequence subtitle);

    void setNavigationIcon(Drawable icon);

    void setNavigationIcon(int resId);

    void setNavigationContentDescription(CharSequence description);

    void setNavigationContentDescription(int resId);

    void setDefaultNavigationContentDescription(int defaultNavigationContentDescription);

    void setDefaultNavigationIcon(Drawable icon);

    boolean hasIcon();

    void setIcon(Drawable icon);

    void setIcon(int resId);

    void setLogo(int resId);

    void setLogo(Drawable logo);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isOverflowMenuShowPending();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrepared();

    /**
     * Supplies a Menu together with a presenter callback, whereas setMenuCallbacks further down
     * passes the two callbacks without any Menu.
     */
    void setMenu(Menu menu, MenuPresenterApi.Callback cb);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int options);

    Context getContext();

    int getVisibility();

    void setVisibility(int visibility);

    boolean hasExpandedActionView();

    void collapseActionView();

    void setCustomView(View view);

    View getCustomView();

    void setProgressBarVisibility(int visibility);

    int getNavigationMode();

    void setNavigationMode(int mode);

    int getDropdownItemCount();

    /**
     * The dropdown members that follow address items by position, and getDropdownView also by item
     * id.
     */
    void setDropdownAdapter(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener);

    ActionItem getDropdownView(int position, long itemId);

    void setDropdownSelectedPosition(int position);

    int getDropdownSelectedPosition();

    void setCollapsible(boolean collapsible);

    boolean isTitleTruncated();

    void setHomeButtonEnabled(boolean enable);

    Menu getMenu();

    void setMenuCallbacks(MenuPresenterApi.Callback menuPresenterCb, MenuBuilder.Four menuBuilderCb);

    int getHeight();

    void setBackgroundDrawable(Drawable d);

    boolean hasOverflowButton();

    boolean isSplitActionBarVisible();

    void setTabContainer(ScrollingTabContainerView tabContainerView);

    void expandActionViewNow();

    void collapseActionViewNow();
}
