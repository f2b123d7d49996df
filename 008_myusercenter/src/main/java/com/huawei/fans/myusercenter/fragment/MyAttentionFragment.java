/*
 * Hosts three swipeable tabs in a ViewPager tied to a sliding tab strip: forum collections, thread
 * collections and a friend list. onCreate fills in the context, picks a fragment manager, reads
 * the login state, marks the host activity's result as OK and sets up the action bar. onCreateView
 * then inflates the layout and builds the tabs. onResume and onPause bracket each visit with
 * timestamps so the pause event can report how long the user stayed, and the pause then flushes
 * the analytics report.
 */
package com.huawei.fans.myusercenter.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.fragment.myfriends.MyFriendListFragment;
import com.huawei.fans.myusercenter.view.CustomPagerSlidingTabScrip;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class MyAttentionFragment extends BaseFragment  {

    private MyCollectionItemFragment threadFragment;
    private MyCollectionItemFragment forumFragment;
    private CustomPagerSlidingTabScrip subTabLayout;
    private ViewPager viewPager;
    private CustomPagerSlidingTabScrip pagerTabs;
    private com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter pagerAdapter;
    private List<com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo> tabItems;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView subtitleText;

    FragmentTransaction transaction;
    Date resumeTime;
    Date pauseTime;
    private final static int FORUM_TYPE = 1;
    private final static int POST = 2;

    private Boolean loggedIn;
    private FragmentManager fragmentManager = null;

    @SuppressWarnings("unused")
    private void initEmptyViews(View view) {

    }

    @SuppressWarnings("WrongViewCast")
    private void initTabs(View view) {
        // The order of tabItems is the tab order: forum first, thread second, friends third. Each
        // entry pairs a page fragment with a localized title and passes null for its second
        // argument.
        tabItems = new ArrayList<com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo>();
        subTabLayout = (CustomPagerSlidingTabScrip) view.findViewById(R.id.subTab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        MyCollectionItemFragment frag = MyCollectionItemFragment.newInstance("forum");
        tabItems.add(new com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo(frag,null,mContext.getString(R.string.my_collection_forum)));
        frag = MyCollectionItemFragment.newInstance("thread");
        tabItems.add(new com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo(frag,null,mContext.getString(R.string.my_remind_post)));
        MyFriendListFragment frag1 = new MyFriendListFragment();
        tabItems.add(new com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter.SubTabInfo(frag1,null,mContext.getString(R.string.fans_pollen)));

        // Uses the child fragment manager, so the page fragments are nested under this fragment
        // and follow its lifecycle.
        pagerAdapter = new com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter(this.getChildFragmentManager(), this.mContext, tabItems);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with only three pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild any of them.
        viewPager.setOffscreenPageLimit(3);
        subTabLayout.setViewPager(viewPager);


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have set mContext. Only when it has not does the hosting
        // activity become the context.
        if(mContext == null){
            mContext = getActivity();
        }
        // The field is assigned only while it is null. On API 17 and up the child manager is used,
        // and below that the parent's manager.
        if (fragmentManager == null) {

           if (Build.VERSION.SDK_INT >= 17) {
                fragmentManager = this.getChildFragmentManager();
            }
            else {
                fragmentManager = this.getFragmentManager();
            }
        }
        // Login state is sampled once, when the fragment is created, from whether a fans cookie is
        // present. It is not refreshed on resume.
        loggedIn = FansCommon.hasFansCookie(mContext);
        // The result is set to OK up front, so the caller receives OK however the activity is
        // later closed.
        getActivity().setResult(Activity.RESULT_OK);
        initActionBar();
    }
    private void initActionBar() {
        // getActionBar returns null when the activity has no action bar. In that case the options
        // menu is never enabled, so the home handler below is never reached.
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            // The title is a fixed literal rather than a string resource.
            actionBar.setTitle("我的关注");
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the whole host activity, and the event is still passed to
        // super, whose return value is used.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with mContext and no parent instead of the supplied inflater and container. The
        // root view therefore gets no layout params from the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_tab_pager, null, false);
         initTabs(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored so that onPause can work out how long the screen was visible.
        resumeTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "关注", "启动");
    }
    @Override
    public void onPause()
    {
        super.onPause();
        pauseTime = Commons.GetNowtime();
        // The dwell time is pauseTime minus resumeTime, as computed by Commons.TimeDifferent.
        BIReport.onEvent(getActivity(),"关注","退出 停留时长" + Commons.TimeDifferent(pauseTime,resumeTime));

        // Sends the queued analytics events after the exit event has been recorded.
        BIReport.onReport(this.getContext());
    }

}
