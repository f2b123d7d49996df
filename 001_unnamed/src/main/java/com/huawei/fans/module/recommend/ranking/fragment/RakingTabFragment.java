/*
 * Shows the forum ranking screen: a header for the top user and a tabbed pager with one list
 * fragment per period. initData logs an analytics click and requests a ten-entry first page. The
 * header and tabs are filled only when event 1000099 arrives, and event 1000100 swaps the loading
 * view for the content. Both read the shared rankBean field, which this class never assigns, so it
 * must be set before event 1000099 is received. Click handling for the score, level and
 * tech-circle sections lives in separate listener classes built with this fragment, which reach
 * its activity through the static accessors.
 */
package com.huawei.fans.module.recommend.ranking.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.ranking.adapter.RakingTabfragmentPageAdapter;
import com.huawei.fans.module.recommend.ranking.bean.RakingFragmentBean;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.AnalyticsHelper;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.ImageLoader;
import unnamed.RakingListCallback;
import unnamed.RankingClickListener;
import unnamed.RankingLevelClickListener;
import unnamed.RankingTechCircleClickListener;
import unnamed.TabPageTransformer;
import unnamed.TrackHelper;
import unnamed.ViewUtils;

/**
 * description:论坛榜单Fragment（榜单列表Fragment的父Fragment）
 */
public class RakingTabFragment extends BaseFragment {

    public ViewPager viewPager;
    public SmartTabLayout viewpagertab;
    public List<RakingFragmentBean> tabFragments = new ArrayList<>();
    public RakingTabfragmentPageAdapter pageAdapter;
    public LinearLayout ll_loading_progress_layout, rank_linearlayout, jishuquanzi, jifen_layout, dengji_layout;
    public TextView raking_username, rank_level, rank_jifen;
    public ImageView iv_rank_head_image, ic_vip;
    public RakingListBean rankBean;

    // Static access to the host activity for the listener classes
    public static Activity activityOf(RakingTabFragment fragment) {
        // All three accessors are identical and return the base-class activity field as it is at
        // call time.
        return fragment.mActivity;
    }

    public static Activity activityFor(RakingTabFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityFrom(RakingTabFragment fragment) {
        return fragment.mActivity;
    }

    public static RakingTabFragment newInstance() {
        return new RakingTabFragment();
    }

    @Override
    public int bindingView() {
        return R.layout.rakingtabfragment;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initData() {
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "technologyranking");
        // Requests 10 entries from start 1 with type 1, the code RakingListfragment uses for the
        // monthly list. The response goes to RakingListCallback, a different class from the list
        // fragment's RankingListCallback.
        GetRequest request = HttpRequest2.get(ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + 10 + "&start=" + 1 + "&ver=10&type=1");
        request.tag(this).execute(new RakingListCallback(this));
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) $(R.id.raking_list_pager);
        jishuquanzi = (LinearLayout) $(R.id.jishuquanzi);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        rank_linearlayout = (LinearLayout) $(R.id.rank_linearlayout);
        // The progress layout stays visible and the content hidden until event 1000100 swaps them.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        rank_linearlayout.setVisibility(View.GONE);
        viewpagertab = (SmartTabLayout) $(R.id.viewpagertab);
        jifen_layout = (LinearLayout) $(R.id.jifen_layout);
        dengji_layout = (LinearLayout) $(R.id.dengji_layout);
        raking_username = (TextView) $(R.id.raking_username);
        rank_level = (TextView) $(R.id.rank_level);
        rank_jifen = (TextView) $(R.id.rank_jifen);
        iv_rank_head_image = (ImageView) $(R.id.iv_rank_head_image);
        ic_vip = (ImageView) $(R.id.ic_vip);

        jifen_layout.setOnClickListener(new RankingClickListener(this));
        dengji_layout.setOnClickListener(new RankingLevelClickListener(this));
        // Each listener is built with this fragment, which is how they reach its activity through
        // the accessors above.
        jishuquanzi.setOnClickListener(new RankingTechCircleClickListener(this));
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1000099:
                ViewUtils.setFakeBold(raking_username, true);
                // rankBean.getTopuser() is read repeatedly here, so a null rankBean or top user
                // throws NullPointerException before any tab is built.
                raking_username.setText(rankBean.getTopuser().getUsername());
                raking_username.setContentDescription("用户名" + rankBean.getTopuser().getUsername());
                rank_jifen.setText(rankBean.getTopuser().getScore());
                rank_level.setText(rankBean.getTopuser().getGrade());
                ImageLoader.loadImage(mContext, rankBean.getTopuser().getHeader(), iv_rank_head_image);
                //榜单分类,包括月榜、年榜、总榜（是个TAB）
                RakingFragmentBean rakingFragmentBean_month = new RakingFragmentBean();
                RakingFragmentBean rakingFragmentBean_year = new RakingFragmentBean();
                RakingFragmentBean rakingFragmentBean_all = new RakingFragmentBean();
                // The type strings, including the spelling "mounth", must match the case labels in
                // RakingListfragment.initData and loadMore; otherwise that tab builds no request
                // URL.
                rakingFragmentBean_all.setType("all");
                rakingFragmentBean_all.setName(mContext.getResources().getString(R.string.rank_tab_zongbang));
                rakingFragmentBean_year.setType("year");
                rakingFragmentBean_year.setName(mContext.getResources().getString(R.string.rank_tab_nianbang));
                rakingFragmentBean_month.setType("mounth");
                rakingFragmentBean_month.setName(mContext.getResources().getString(R.string.rank_tab_yuebang));
                // The list is cleared and refilled in place in a fixed order: month, then year,
                // then all. The year tab is added only when isdisplay equals 1, so there are three
                // tabs or two.
                tabFragments.clear();
                tabFragments.add(rakingFragmentBean_month);
                if (rankBean.getIsdisplay() == 1) {
                    tabFragments.add(rakingFragmentBean_year);
                }
                tabFragments.add(rakingFragmentBean_all);
                // The adapter, the pager wiring and the offscreen limit are set up only on the
                // first event; later events only notify the existing adapter. The limit therefore
                // keeps the tab count from the first build, for example 2 if year was hidden then,
                // even when a later event yields 3 tabs.
                if (pageAdapter == null) {
                    viewPager.setOffscreenPageLimit(tabFragments.size());
                    pageAdapter = new RakingTabfragmentPageAdapter(getChildFragmentManager(), mContext, tabFragments);
                    viewPager.setAdapter(pageAdapter);
                    viewpagertab.setViewPager(viewPager);
                    viewpagertab.setTabTextSize(24, 0);
                    viewPager.setPageTransformer(true, new TabPageTransformer(this));
                } else {
                    pageAdapter.notifyDataSetChanged();
                }
                // The VIP badge follows the top user's isIsvip flag on every event, so a later
                // event can hide it again.
                if (rankBean.getTopuser().isIsvip()) {
                    ic_vip.setVisibility(View.VISIBLE);
                } else {
                    ic_vip.setVisibility(View.GONE);
                }
                // When isFiltergroupid is true, the pager and tab strip are hidden and only the
                // top-user header remains, although the tabs were still built above.
                if (rankBean.isFiltergroupid()) {
                    viewPager.setVisibility(View.GONE);
                    viewpagertab.setVisibility(View.GONE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    viewpagertab.setVisibility(View.VISIBLE);
                }
                break;
            case 1000100:
                // This event does not touch rankBean; it only swaps the loading layout for the
                // content.
                ll_loading_progress_layout.setVisibility(View.GONE);
                rank_linearlayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initTitle() {
        return 0;
    }
}
