package com.huawei.fans.fanscircle.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.adapter.FansCircleTabAdapter;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.widget.CustomPagerSlidingTabScrip;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.tep.framework.plugin.PluginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主页（fanscircle.my）：动态、我的圈子、推荐三个子页，由标签条切换。
 * The pages report their scroll direction here, and come back to a reload when a circle was
 * joined or left elsewhere.
 */
public class FansCircleTabFragment extends PluginFragment implements UpDownScrollView.OnScrollUpDownListener {
    /** The page shown first: my circles. */
    private static final int DEFAULT_PAGE = 1;

    private CustomPagerSlidingTabScrip subTab;
    private ViewPager pager;
    private FansCircleTabAdapter tabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_tab_layout, container, false);
        subTab = (CustomPagerSlidingTabScrip) view.findViewById(R.id.subTab_layout);
        pager = (ViewPager) view.findViewById(R.id.snapshot_pager);

        List<FansCircleTabAdapter.TabInfo> tabs = new ArrayList<FansCircleTabAdapter.TabInfo>();
        tabs.add(new FansCircleTabAdapter.TabInfo("dynamic", mContext.getString(R.string.tab_dynamic)));
        tabs.add(new FansCircleTabAdapter.TabInfo("circle", mContext.getString(R.string.tab_circle)));
        tabs.add(new FansCircleTabAdapter.TabInfo("introduce", mContext.getString(R.string.tab_introduce)));
        tabAdapter = new FansCircleTabAdapter(getChildFragmentManager(), mContext, tabs);
        tabAdapter.setParentFragments(this);
        pager.setAdapter(tabAdapter);
        pager.setCurrentItem(DEFAULT_PAGE);
        subTab.setViewPager(pager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joining or leaving a circle on another screen sets the flag; the pages then reload once.
        if (CircleConfig.isCircleChanged(mContext)) {
            CircleConfig.setCircleChanged(mContext, false);
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                FansCircleBaseFragment page = (FansCircleBaseFragment) tabAdapter.getItem(i);
                if (page.isAdded()) {
                    page.reload();
                }
            }
        }
    }

    /**
     * Scrolling the content up hides the tab strip, scrolling down shows it again.
     */
    @Override
    public void onScrollUp(boolean up) {
        if (subTab != null) {
            subTab.setVisibility(up ? View.GONE : View.VISIBLE);
        }
    }
}
