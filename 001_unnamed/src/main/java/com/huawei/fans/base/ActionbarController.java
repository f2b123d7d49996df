/*
 * Wraps a real ActionBar and shows an inflated toolbar layout as its custom view. Both constructor
 * branches install that toolbar, so customToolbar is always set. With it set, calls for title,
 * custom view, up button and the show-title/show-custom/home-as-up flags change the toolbar's own
 * child views rather than the wrapped bar. Other ActionBar methods are forwarded to mActionBar,
 * and some are guarded by SDK level, doing nothing or returning 0/false on older versions.
 */
package com.huawei.fans.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import unnamed.EmuiVersionHelper;
import unnamed.ThemeHelper;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class ActionbarController extends ActionBar {
    /**
     * The wrapped bar that every forwarded call reaches, and the host of the toolbar's root view.
     */
    public final ActionBar mActionBar;

    /**
     * Final and assigned in the constructor; the toolbar branches below test it for null before
     * touching its views.
     */
    public final CustomToolbar customToolbar;

    /**
     * Inflates hw_fans_toolbar with no parent, so root is detached until createCustomToolbar sets
     * it on the bar. It then looks up the up button, title, content area and the container that
     * setCustomView fills.
     */
    private static class CustomToolbar {
        public FrameLayout root;
        public ImageView breakButton;
        public TextView titleView;
        public RelativeLayout contentLayout;
        public ViewGroup customLayout;

        public CustomToolbar(Context mContext) {
            // The context goes through ThemeHelper.wrapEmuiContext before inflation, so the layout
            // is inflated with the wrapper's theme.
            root = (FrameLayout) LayoutInflater.from(ThemeHelper.wrapEmuiContext(mContext))
                    .inflate(R.layout.hw_fans_toolbar, null);
            breakButton = (ImageView) root.findViewById(R.id.noedit_break);
            titleView = (TextView) root.findViewById(R.id.noedit_title);
            contentLayout = (RelativeLayout) root.findViewById(R.id.actionbar_content_noedit);
            customLayout = (ViewGroup) root.findViewById(R.id.actionbar_custom_layout);
        }

        public static FrameLayout getRoot(final CustomToolbar entity) {
            return entity.root;
        }

        public static ImageView getBreakButton(final CustomToolbar entity) {
            return entity.breakButton;
        }

        public static ViewGroup getCustomLayout(final CustomToolbar entity) {
            return entity.customLayout;
        }

        public static TextView getTitleView(final CustomToolbar entity) {
            return entity.titleView;
        }
    }

    /**
     * setDisplayOptions(int) replaces every flag, so DISPLAY_SHOW_CUSTOM becomes the only one set.
     * The three calls after it turn off the bar's own title, up and home parts, leaving only the
     * toolbar visible.
     */
    public ActionbarController(Activity activity, @NonNull ActionBar actionBar) {
        this.mActionBar = actionBar;
        // Both branches run the same steps, so the result of isEmui51 does not change the setup.
        if (shouldUseCustomToolbar()) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            this.customToolbar = createCustomToolbar(mActionBar, ThemeHelper.wrapEmuiContext(activity));
        } else {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            this.customToolbar = createCustomToolbar(mActionBar, ThemeHelper.wrapEmuiContext(activity));
        }
    }

    private boolean shouldUseCustomToolbar() {
        return EmuiVersionHelper.isEmui51();
    }

    private CustomToolbar createCustomToolbar(ActionBar actionBar, Context context) {
        // The toolbar is inflated from HwFansApplication.getContext(), wrapped inside
        // CustomToolbar.
        CustomToolbar fancyToolbar = new CustomToolbar(HwFansApplication.getContext());
        // MATCH_PARENT in both directions with centre gravity makes the toolbar fill the bar's
        // custom area.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(CustomToolbar.getRoot(fancyToolbar), params);
        return fancyToolbar;
    }

    // Looks up a view by the name of its framework ("android") id.
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewByName(Activity activity, String id) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when no framework id has this name. The unchecked cast fails
        // only where the result is assigned to a mismatched view type.
        int resId = resources.getIdentifier(id, "id", "android");
        return (T) activity.findViewById(resId);
    }

    /**
     * Styles the framework's own action bar views, found by name. The up icon is tried as "up" and
     * then "home", and any view that is not found is skipped. setImageTintList exists only from
     * LOLLIPOP, hence the version check.
     */
    public void applyTitleStyle(Activity activity) {
        ImageView backButton = findViewByName(activity, "up");
        if (backButton == null) {
            backButton = findViewByName(activity, "home");
        }
        if (backButton != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backButton.setImageTintList(null);
        }

        TextView titleView = findViewByName(activity, "action_bar_title");
        if (titleView != null) {
            titleView.setTextColor(activity.getResources().getColor(R.color.textcolor_black));
        }
    }

    /**
     * Only the toolbar's up button gets the listener; without customToolbar the call does nothing.
     */
    public void setHomeClickListener(View.OnClickListener listener) {
        if (customToolbar != null) {
            CustomToolbar.getBreakButton(customToolbar).setOnClickListener(listener);
        }
    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        mActionBar.addOnMenuVisibilityListener(listener);
    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        mActionBar.removeOnMenuVisibilityListener(listener);
    }

    @Override
    @Deprecated
    public void removeTab(Tab tab) {
        mActionBar.removeTab(tab);
    }

    @Override
    @Deprecated
    public void selectTab(Tab tab) {
        mActionBar.selectTab(tab);
    }

    /**
     * Every setCustomView overload clears the container before adding, so it holds at most one
     * view; child 0 is that view, or null when nothing was set.
     */
    @Override
    public View getCustomView() {
        if (customToolbar != null) {
            if(CustomToolbar.getCustomLayout(customToolbar).getChildCount() > 0){
                return CustomToolbar.getCustomLayout(customToolbar).getChildAt(0);
            } else {
                return null;
            }
        } else {
            return mActionBar.getCustomView();
        }
    }

    @Override
    public int getDisplayOptions() {
        return mActionBar.getDisplayOptions();
    }

    /**
     * Below LOLLIPOP this reports 0 instead of reading the bar.
     */
    @Override
    public float getElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mActionBar.getElevation();
        }
        return 0f;
    }

    @Override
    public int getHeight() {
        return mActionBar.getHeight();
    }

    @Override
    public int getHideOffset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mActionBar.getHideOffset();
        }
        return 0;
    }

    @Override
    @Deprecated
    public int getNavigationItemCount() {
        return mActionBar.getNavigationItemCount();
    }

    @Override
    @Deprecated
    public int getNavigationMode() {
        return mActionBar.getNavigationMode();
    }

    @Override
    @Deprecated
    public int getSelectedNavigationIndex() {
        return mActionBar.getSelectedNavigationIndex();
    }

    @Override
    @Deprecated
    public Tab getSelectedTab() {
        return mActionBar.getSelectedTab();
    }

    @Override
    public CharSequence getSubtitle() {
        return mActionBar.getSubtitle();
    }

    @Override
    @Deprecated
    public Tab getTabAt(int index) {
        return mActionBar.getTabAt(index);
    }

    @Override
    @Deprecated
    public int getTabCount() {
        return mActionBar.getTabCount();
    }

    @Override
    public Context getThemedContext() {
        return mActionBar.getThemedContext();
    }

    /**
     * Reads the wrapped bar's title, which setTitle does not update while customToolbar is set, so
     * this can differ from the text on screen.
     */
    @Override
    public CharSequence getTitle() {
        return mActionBar.getTitle();
    }

    @Override
    public void hide() {
        mActionBar.hide();
    }

    @Override
    public boolean isHideOnContentScrollEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mActionBar.isHideOnContentScrollEnabled();
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        return mActionBar.isShowing();
    }

    @Override
    @Deprecated
    public Tab newTab() {
        return mActionBar.newTab();
    }

    @Override
    @Deprecated
    public void removeAllTabs() {
        mActionBar.removeAllTabs();
    }

    @Override
    @Deprecated
    public void removeTabAt(int position) {
        mActionBar.removeTabAt(position);
    }

    @Override
    public void setBackgroundDrawable(@Nullable Drawable d) {
        mActionBar.setBackgroundDrawable(d);
    }

    /**
     * Clearing first keeps a single child, which getCustomView relies on; layoutParams apply
     * inside the toolbar's container, not the bar.
     */
    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {
        if (customToolbar != null) {
            CustomToolbar.getCustomLayout(customToolbar).removeAllViews();
            CustomToolbar.getCustomLayout(customToolbar).addView(view, layoutParams);
        } else {
            mActionBar.setCustomView(view, layoutParams);
        }
    }

    /**
     * Clears the custom area before adding the inflated view, like the View overloads.
     * getCustomView then reports the inflated view.
     */
    @Override
    public void setCustomView(int resId) {
        if (customToolbar != null) {
            Context context = ThemeHelper.wrapEmuiContext(HwFansApplication.getContext());
            // With a null parent, layout_ attributes on the layout's root are dropped, so addView
            // gives the view the container's default params.
            View view = LayoutInflater.from(context).inflate(resId, null);
            CustomToolbar.getCustomLayout(customToolbar).removeAllViews();
            CustomToolbar.getCustomLayout(customToolbar).addView(view);
        } else {
            mActionBar.setCustomView(resId);
        }
    }

    @Override
    public void setCustomView(View view) {
        if (customToolbar != null) {
            CustomToolbar.getCustomLayout(customToolbar).removeAllViews();
            CustomToolbar.getCustomLayout(customToolbar).addView(view);
        } else {
            mActionBar.setCustomView(view);
        }
    }

    /**
     * Toggles the toolbar's up button with GONE, which also frees its space; the wrapped bar's
     * flag stays as the constructor left it.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (customToolbar != null) {
            CustomToolbar.getBreakButton(customToolbar).setVisibility(showHomeAsUp ? View.VISIBLE : View.GONE);
        } else {
            mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /**
     * Goes straight to the wrapped bar even with the toolbar. For example, options=0 clears
     * DISPLAY_SHOW_CUSTOM and hides the whole toolbar, unlike the two-argument form.
     */
    @Override
    public void setDisplayOptions(int options) {
        mActionBar.setDisplayOptions(options);
    }

    /**
     * With the custom toolbar, mask picks which flags to touch and options gives their new state.
     * For example, options=0 with mask=DISPLAY_SHOW_TITLE hides the title view, and
     * options=DISPLAY_SHOW_TITLE with the same mask shows it. Only the custom, home-as-up and
     * title flags are handled, and any other bits are dropped.
     */
    @Override
    public void setDisplayOptions(int options, int mask) {
        if (customToolbar != null) {
            // Each flag is a single positive bit, so > 0 tests membership. Example:
            // mask=DISPLAY_SHOW_CUSTOM|DISPLAY_HOME_AS_UP with options=DISPLAY_HOME_AS_UP shows
            // the up button and hides the custom container.
            if ((mask & ActionBar.DISPLAY_SHOW_CUSTOM) > 0) {
                setDisplayShowCustomEnabled((options & ActionBar.DISPLAY_SHOW_CUSTOM) > 0);
            }
            if ((mask & ActionBar.DISPLAY_HOME_AS_UP) > 0) {
                setDisplayHomeAsUpEnabled((options & ActionBar.DISPLAY_HOME_AS_UP) > 0);
            }
            if ((mask & ActionBar.DISPLAY_SHOW_TITLE) > 0) {
                setDisplayShowTitleEnabled((options & ActionBar.DISPLAY_SHOW_TITLE) > 0);
            }
        } else {
            mActionBar.setDisplayOptions(options, mask);
        }
    }

    /**
     * Hides only the container that setCustomView fills; the toolbar's title and up button stay as
     * they are.
     */
    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        if (customToolbar != null) {
            CustomToolbar.getCustomLayout(customToolbar).setVisibility(showCustom ? View.VISIBLE : View.GONE);
        } else {
            mActionBar.setDisplayShowCustomEnabled(showCustom);
        }
    }

    /**
     * Forwarded even with the toolbar, where it acts on the bar's home area that the constructor
     * turned off.
     */
    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        mActionBar.setDisplayShowHomeEnabled(showHome);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (customToolbar != null) {
            CustomToolbar.getTitleView(customToolbar).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        } else {
            mActionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        mActionBar.setDisplayUseLogoEnabled(useLogo);
    }

    /**
     * On SDK levels below LOLLIPOP this and the next two setters do nothing.
     */
    @Override
    public void setElevation(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setElevation(elevation);
        }
    }

    @Override
    public void setHideOffset(int offset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setHideOffset(offset);
        }
    }

    @Override
    public void setHideOnContentScrollEnabled(boolean hideOnContentScroll) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setHideOnContentScrollEnabled(hideOnContentScroll);
        }
    }

    /**
     * This setter and the three after it do nothing below JELLY_BEAN_MR2 and act on the wrapped
     * bar, not the toolbar.
     */
    @Override
    public void setHomeActionContentDescription(CharSequence description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mActionBar.setHomeActionContentDescription(description);
        }
    }

    @Override
    public void setHomeActionContentDescription(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mActionBar.setHomeActionContentDescription(resId);
        }
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mActionBar.setHomeAsUpIndicator(indicator);
        }
    }

    @Override
    public void setHomeAsUpIndicator(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mActionBar.setHomeAsUpIndicator(resId);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        mActionBar.setHomeButtonEnabled(enabled);
    }

    @Override
    public void setIcon(int resId) {
        mActionBar.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        mActionBar.setIcon(icon);
    }

    @Override
    public void setLogo(int resId) {
        mActionBar.setLogo(resId);
    }

    @Override
    public void setLogo(Drawable logo) {
        mActionBar.setLogo(logo);
    }

    @Override
    @Deprecated
    public void setNavigationMode(int mode) {
        mActionBar.setNavigationMode(mode);
    }

    @Override
    @Deprecated
    public void setSelectedNavigationItem(int position) {
        mActionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void setSplitBackgroundDrawable(Drawable d) {
        mActionBar.setSplitBackgroundDrawable(d);
    }

    @Override
    public void setStackedBackgroundDrawable(Drawable d) {
        mActionBar.setStackedBackgroundDrawable(d);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mActionBar.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        mActionBar.setSubtitle(resId);
    }

    /**
     * Writes only the toolbar's title view; the wrapped bar's title keeps its earlier value.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (customToolbar != null) {
            CustomToolbar.getTitleView(customToolbar).setText(title);
        } else {
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (customToolbar != null) {
            // The resource id is resolved by the TextView, using the context the toolbar was
            // inflated with.
            CustomToolbar.getTitleView(customToolbar).setText(resId);
        } else {
            mActionBar.setTitle(resId);
        }
    }

    @Override
    public void show() {
        // Shows or hides the whole bar, toolbar included.
        mActionBar.show();
    }

    /**
     * This and the other tab and list-navigation methods pass straight through and never touch the
     * toolbar.
     */
    @Override
    @Deprecated
    public void addTab(Tab tab) {
        mActionBar.addTab(tab);
    }

    @Override
    @Deprecated
    public void addTab(Tab tab, boolean setSelected) {
        mActionBar.addTab(tab, setSelected);
    }

    @Override
    @Deprecated
    public void addTab(Tab tab, int position) {
        mActionBar.addTab(tab, position);
    }

    @Override
    @Deprecated
    public void addTab(Tab tab, int position, boolean setSelected) {
        mActionBar.addTab(tab, position, setSelected);
    }

    @Override
    @Deprecated
    public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
        mActionBar.setListNavigationCallbacks(adapter, callback);
    }
}
