/*
 * Backs a ViewPager of tab pages with fragments and mirrors those pages as ActionBar tabs, keeping
 * page and tab selection in step in both directions. mTabList, mFragmentList and sActionBarTabs
 * are parallel lists indexed by tab position, and the add methods extend all of them at the same
 * index. Fragments come from generateFragment: placeholders until setPluginLoaded(true), then
 * plugin fragments loaded through AppPluginManager when the activity is a MainActivity.
 * setActivity must run before initActionBar, resetActionBar or any tab add, because those read
 * sActivity and the action bar it yields. In sub-tab mode getItem ignores the prebuilt list and
 * builds a fresh placeholder for each page.
 */
package com.huawei.fans.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.activity.MainActivity;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.ui.fragment.EmptyFragment;
import unnamed.VerticalImageSpan;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabEmui3PagerAdapter extends FragmentStatePagerAdapter implements
        ActionBar.TabListener, ViewPager.OnPageChangeListener {

    /**
     * ActionBar tabs in the same order as mTabList, so onPageSelected can find the tab for a page
     * index.
     */
    List<ActionBar.Tab> sActionBarTabs = new ArrayList<ActionBar.Tab>();

    private Activity sActivity = null;

    private ActionBar sActionBar = null;

    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private ViewPager mViewPager = null;

    private ArrayList<TabItem> mTabList = null;

    /**
     * When true, pages are per-title placeholders instead of the fragments held in mFragmentList.
     */
    boolean mIsSubTab = true;

    /**
     * Chooses between placeholder and plugin fragments in generateFragment; it changes only
     * through setPluginLoaded.
     */
    boolean mIsPluginsLoaded = false;

    @Override
    public Fragment getItem(int position) {
        TabItem tabItem = mTabList.get(position);
        Fragment frag = null;
        // The prebuilt fragment is returned as is, so each position needs an entry in
        // mFragmentList; generateFragment can leave null there, and that case is only logged here.
        if (!mIsSubTab) {
            frag = mFragmentList.get(position);
        } else {
            // The title suffix gives each sub-tab page its own placeholder identity, and a new
            // instance is built on every call.
            frag = EmptyFragment
                    .newInstance("SubModuleFragment"
                            + tabItem.getTitle());
        }
        if (frag == null) {
            FansLog.v("getItem fragment is null:");
        } else {
            FansLog.v("getItem fragment not null:");
        }
        return frag;
    }

    public TabEmui3PagerAdapter(android.support.v4.app.FragmentManager fm,
            ArrayList<TabItem> tabList, ViewPager container, boolean isSubTab) {
        super(fm);
        mIsSubTab = isSubTab;
        mTabList = tabList;
        mViewPager = container;
        // Registering here makes page swipes reach onPageSelected, which then moves the action bar
        // selection.
        mViewPager.setOnPageChangeListener(this);
        // sActivity is still null at this point, so with plugins not loaded every entry is a
        // placeholder with its progress bar hidden, because null fails the MainActivity check in
        // generateFragment.
        mFragmentList = getTabFragments(mTabList);
    }

    /**
     * Builds one action bar tab per TabItem, labelled from the string resource named by the item's
     * id name, and appends a red dot image to the personal information label when hasMessage is
     * true.
     */
    public void initActionBar(boolean hasMessage) {

        FansLog.v(" initActionBar " + hasMessage);
        sActionBar = sActivity.getActionBar();

        if (sActionBar == null) {

            FansLog.e(" initActionBar sActionBar null ");
            // Fails early because every later tab operation dereferences sActionBar.
            throw new IllegalArgumentException("initActionBar sActionBar null");
        }

        // Setting this single flag replaces the whole set of display options, so only the custom
        // view stays enabled.
        sActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // A new list gives this call its own index mapping from position to tab.
        sActionBarTabs = new ArrayList<ActionBar.Tab>();

        int len = mTabList.size();

        for (int i = 0; i < len; i++) {
            ActionBar.Tab tab = sActionBar.newTab();
            tab.setTabListener(this);
            // The TabItem is stored as the tag so a tab can be traced back to its item.
            tab.setTag(mTabList.get(i));
            if (sActivity != null) {
                int id = sActivity.getResources().getIdentifier(mTabList.get(i).getIdName(),
                        "string", sActivity.getPackageName());
                // getIdentifier returns 0 when no string of that name exists, and the tab is then
                // added with no text.
                if (id != 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            sActivity.getResources().getString(id));

                    if (id == R.string.personal_information && hasMessage) {
                        // draw the new message dot
                        SpannableString ss = new SpannableString("dot");
                        Drawable drawable = sActivity.getResources().getDrawable(
                                R.drawable.fans_red_dot_view);
                        if (drawable != null) {
                            // ImageSpan draws within the drawable's bounds, and intrinsic size
                            // keeps the dot at its natural dimensions.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            ImageSpan span = new VerticalImageSpan(drawable,
                                    ImageSpan.ALIGN_BOTTOM);
                            ss.setSpan(span, 0, ss.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(ss);
                        }
                    }

                    tab.setText(ssb);
                }

            } else {
                FansLog.e("sActivity null");
            }
            sActionBar.addTab(tab);
            // Inserted at i so the list index matches the action bar tab index.
            sActionBarTabs.add(i, tab);
        }
    }

    /**
     * Recomputes every tab label for the current message state. Unlike initActionBar it creates no
     * tabs, so the action bar must already hold one tab per TabItem.
     */
    public void resetActionBar(boolean hasMessage) {

        FansLog.v(" resetActionBar " + hasMessage);
        if (sActivity != null) {
            sActionBar = sActivity.getActionBar();

            int len = mTabList.size();

            for (int i = 0; i < len; i++) {
                updateTabDot(hasMessage, i);
            }
        } else {
            FansLog.e("sActivity null");
        }
    }

    /**
     * Rebuilds one tab's label from its string resource. The dot is appended only for the personal
     * information tab, only when hasMessage is set and only when that tab is not the page shown,
     * so passing false clears it. Example: with the personal tab at index 3 and page 3 showing,
     * hasMessage true still gives a plain label.
     */
    private void updateTabDot(boolean hasMessage, int tabIndex) {
        ActionBar.Tab tab = sActionBar.getTabAt(tabIndex);
        int id = sActivity.getResources().getIdentifier(mTabList.get(tabIndex).getIdName(), "string",
                sActivity.getPackageName());
        if (id == 0) {
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(sActivity.getResources()
                .getString(id));

        if (id == R.string.personal_information && hasMessage
                && mViewPager.getCurrentItem() != tabIndex) {

            // draw the new message dot
            SpannableString ss = new SpannableString("dot");
            Drawable drawable = sActivity.getResources().getDrawable(
                    R.drawable.red_dot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                ImageSpan span = new VerticalImageSpan(drawable,
                        ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(span, 0, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
            }
        }

        tab.setText(ssb);

    }

    @Override
    public int getCount() {

        return mTabList.size();
    }

    /**
     * POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged, so
     * inserted tabs move their pages into place.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    /**
     * Appends a tab at the end of all parallel lists; the label is the item's plain title, not a
     * resource string.
     */
    public void addTabItem(TabItem tabItem) {

        mTabList.add(tabItem);
        ActionBar.Tab tab = sActionBar.newTab();
        tab.setText(tabItem.getTitle());
        tab.setTabListener(this);
        tab.setTag(tabItem);
        sActionBar.addTab(tab);
        sActionBarTabs.add(tab);
        // Built with the current plugin-loaded state, so adds made before setPluginLoaded(true)
        // get placeholders.
        Fragment fragment = generateFragment(tabItem.getFragmentId());
        mFragmentList.add(fragment);
        notifyDataSetChanged();

    }

    public void setActivity(Activity activity) {

        sActivity = activity;
    }

    /**
     * Returns a placeholder while plugins are not loaded. After that it returns a plugin fragment
     * only when the activity is a MainActivity, and null otherwise.
     */
    public Fragment generateFragment(String fragmentId) {
        FansLog.v(" generateFragment " + fragmentId);
        Fragment frag = null;

        FansLog.v(" mIsPluginsLoaded " + mIsPluginsLoaded);
        if (!mIsPluginsLoaded) {
            frag = EmptyFragment.newInstance(fragmentId);
            // Outside MainActivity the placeholder hides its progress bar, and this includes the
            // case where no activity has been set yet.
            if (!(sActivity instanceof MainActivity)) {
                ((EmptyFragment) frag).setProgressBarVisible(false);
            }
            FansLog.v("get EmptyFragment title :" + fragmentId);
        } else {

            if (sActivity instanceof MainActivity) {
                HwFansApplication application = ((MainActivity) sActivity).getFansApplication();
                // A new manager is created for each fragment, built on the application taken from
                // MainActivity.
                AppPluginManager mPluginManager = new AppPluginManager(
                        application);
                frag = mPluginManager.loadFragmentFromPlugin(fragmentId);
                FansLog.v("get Fragment id " + fragmentId);
            }
        }

        return frag;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Brings the action bar in line with a swipe, then clears the message dot if the chosen page
     * is the personal information tab.
     */
    @Override
    public void onPageSelected(int pos) {
        FansLog.v(" onPageSelected " + pos);
        sActionBar.setSelectedNavigationItem(pos);
        sActionBar.selectTab(sActionBarTabs.get(pos));
        cancelMyTabDot(pos);
    }

    private void cancelMyTabDot(int pos) {
        // Guards against a missing activity or an empty tab list; pos must still be a valid index
        // into mTabList.
        if (sActivity != null && !mTabList.isEmpty() && mTabList.get(pos) != null) {

            int id = sActivity.getResources().getIdentifier(mTabList.get(pos).getIdName(),
                    "string", sActivity.getPackageName());

            // Only the personal information tab can carry a dot, so other tabs are left alone.
            if (id == R.string.personal_information) {
                updateTabDot(false, pos);
            }
        } else {
            FansLog.e("onTabSelected ERROR");
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        // A tab's position equals its page index because tabs and pages are kept in the same
        // order.
        int pos = tab.getPosition();
        FansLog.v("tab selected position " + pos);
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    /**
     * Finds the first tab whose fragment id matches, ignoring case, and returns its page through
     * instantiateItem, which reuses a page already attached to the container. Returns null when no
     * tab matches.
     */
    public Fragment getFragmentById(ViewGroup container, String fragmentId) {
        Fragment frag = null;
        int len = mTabList.size();
        for (int i = 0; i < len; i++) {
            TabItem ti = mTabList.get(i);
            if (ti.getFragmentId().equalsIgnoreCase(fragmentId)) {
                FansLog.v(" the postion is  :" + i);
                frag = (Fragment) instantiateItem(container, i);
                break;
            }
        }
        return frag;
    }

    /**
     * Inserts at the same index in the tab list, the fragment list, the action bar and
     * sActionBarTabs so all four stay aligned. The fragment comes from the caller instead of
     * generateFragment.
     */
    public void addTabAtPostion(int postion, TabItem tab, Fragment fragment) {

        mTabList.add(postion, tab);
        mFragmentList.add(postion, fragment);
        ActionBar.Tab barTab = sActionBar.newTab();
        barTab.setText(tab.getTitle());
        barTab.setTabListener(this);
        barTab.setTag(tab);
        sActionBar.addTab(barTab, postion);
        sActionBarTabs.add(postion, barTab);
        notifyDataSetChanged();
    }

    public boolean getPluginsLoaded() {
        return mIsPluginsLoaded;
    }

    /**
     * Changing the flag rebuilds the whole fragment list, so setting it to true swaps earlier
     * placeholders for plugin fragments.
     */
    public void setPluginLoaded(boolean pluginsLoaded) {
        mIsPluginsLoaded = pluginsLoaded;

        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mFragmentList = getTabFragments(mTabList);

    }

    private List<Fragment> getTabFragments(List<TabItem> tabList) {

        FansLog.v(" getTabFragments ");
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        int len = tabList.size();

        for (int i = 0; i < len; i++) {
            Fragment fragment = generateFragment(tabList.get(i)
                    .getFragmentId());
            fragmentList.add(fragment);
        }

        return fragmentList;
    }

    /**
     * Asks each PluginFragment in the list to refresh its content, skipping placeholders and null
     * entries.
     */
    public void refreshFragments() {
        FansLog.v(" refreshFragments ");
        if (mFragmentList != null) {

            int len = mFragmentList.size();

            for (int i = 0; i < len; i++) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment != null && fragment instanceof PluginFragment) {
                    ((PluginFragment) fragment).refreshTabFragment();
                }
            }
        }
    }

}
