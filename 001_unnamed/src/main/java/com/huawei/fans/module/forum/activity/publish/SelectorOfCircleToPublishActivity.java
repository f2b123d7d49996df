/*
 * Shows the circles of one forum plate as swipeable tabs and lets the user pick one of them. start
 * serialises the plate to JSON in the launch intent, readEventTag parses it back into
 * plateItemInfo, and initView hands that plate's groupfup list to CircleSubTabFragmentPageAdapter.
 * The adapter builds one SelectorOfCircleFragment per entry, keyed by the entry's fid. Every page
 * gets the same selectCallback, so a pick on any tab reaches the one CircleSelectedListener bound
 * to this activity. plateItemInfo must be set before initView and initTitle run; if it is still
 * null, the pager has no pages and the title falls back to a string resource.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.adapter.CustomSubTabFragmentPagerAdapter;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleSelectedListener;
import unnamed.JsonUtils;
import unnamed.PagerTransformer;
import unnamed.Selector;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public class SelectorOfCircleToPublishActivity extends BaseActivity {
    public static final String CIRCLE_GROUP_KEY = "circle_group";

    public SmartTabLayout tabLayout;

    public ViewPager mViewPager;

    public CircleSubTabFragmentPageAdapter pageAdapter;

    public PlateItemInfo plateItemInfo; // 论坛板块
    public CircleItemInfo circleItemInfo; // 圈子版块
    public List<CustomSubTabFragmentPagerAdapter.SubTab> list;
    /**
     * Filled in initView from the support fragment manager unless already assigned; the pager
     * adapter hosts the tab fragments through it.
     */
    public FragmentManager fragmentManager = null;

    /**
     * One callback instance shared by every tab page, bound to a listener that holds this
     * activity; the adapter hands it to each fragment both when it creates one and when one is
     * restored.
     */
    public Selector.Callback<CircleItemInfo> selectCallback = new Selector.Callback<CircleItemInfo>().bind(new CircleSelectedListener(this));

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_of_circle_to_publish;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (fragmentManager == null) {
            fragmentManager = this.getSupportFragmentManager();
        }

        setResult(RESULT_OK);

        list = new ArrayList<CustomSubTabFragmentPagerAdapter.SubTab>();

        tabLayout = (SmartTabLayout) $(R.id.viewpagertab);
        mViewPager = (ViewPager) $(R.id.circle_list_pager);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);

        // A missing plate gives a null list, which the adapter treats as zero pages with empty
        // titles.
        List<PlateItemInfo> circles = plateItemInfo == null ? null : plateItemInfo.getGroupfup();
        pageAdapter = new CircleSubTabFragmentPageAdapter(fragmentManager,
                getBaseActivity(), circles, selectCallback);

        mViewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(mViewPager);
        mViewPager.setPageTransformer(true, new PagerTransformer(this));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Reverses the JSON that start stores under CIRCLE_GROUP_KEY; initView and initTitle both
        // read this field.
        plateItemInfo = JsonUtils.parseJson(intent.getStringExtra(CIRCLE_GROUP_KEY), PlateItemInfo.class);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(R.mipmap.icon_to_delete_or_back);
        }
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public String initTitle() {
        String t = plateItemInfo == null ? null : plateItemInfo.getName();
        // Falls back to the generic circle_name string when there is no plate or the plate has no
        // name.
        return t == null ? getString(R.string.circle_name) : t;
    }

    public static class CircleSubTabFragmentPageAdapter extends FragmentPagerAdapter {
        public final Context mContext;

        public List<PlateItemInfo> mSubTabs = null;

        public Selector.Callback<CircleItemInfo> selectCallback;

        public CircleSubTabFragmentPageAdapter(FragmentManager supportFragmentManager,
            Context mContext, List<PlateItemInfo> list,
            Selector.Callback<CircleItemInfo> selectCallback) {
            super(supportFragmentManager);
            this.selectCallback = selectCallback;
            mSubTabs = list;
            this.mContext = mContext;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page the system restored (rotation, process restore) skips getItem, so it gets the
            // shared callback here too.
            Object page = super.instantiateItem(container, position);
            ((SelectorOfCircleFragment) page).setSelectionCallback(selectCallback);
            return page;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 页面已脱离父容器时按未变化处理，否则返回其在父容器中的位置
            View v = (View) object;

            if (v == null) {
                return POSITION_UNCHANGED;
            }

            if (v.getParent() == null) {
                return POSITION_UNCHANGED;
            }
            ViewGroup vg = (ViewGroup) v.getParent();
            int index = vg.indexOfChild(v);

            return index;
        }

        @Override
        public Fragment getItem(int position) {
            // Only called for pages that have no existing fragment; mSubTabs is non-null here
            // because getCount reports zero pages for a null list.
            return createFragment(mSubTabs.get(position), position, selectCallback);
        }

        @Override
        public int getCount() {
            if (mSubTabs == null) {
                return 0;
            }
            return mSubTabs.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mSubTabs == null) {
                return "";
            }
            return mSubTabs.get(position).getName();
        }

        /**
         * Each page is identified only by the plate's fid; the fragment also receives the shared
         * selection callback.
         */
        public static BaseFragment createFragment(PlateItemInfo subTabData, int position, Selector.Callback<CircleItemInfo> selectCallback) {
            BaseFragment fragment = SelectorOfCircleFragment.newInstance(subTabData.getFid(), selectCallback);
            return fragment;
        }
    }

    public static final void start(Context context, PlateItemInfo circleGroup, String tag) {
        // Without a plate nothing is launched, because the screen would have no tabs to show.
        if (circleGroup == null) {
            return;
        }

        Intent intent = new Intent(context, SelectorOfCircleToPublishActivity.class);

        // The caller's tag travels under the event_tag key, the same key the other selectors use.
        intent.putExtra("event_tag", tag);

        intent.putExtra(CIRCLE_GROUP_KEY, JsonUtils.toJsonSimple(circleGroup));

        context.startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the item is still passed on to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
