/*
 * Shows the user's reminders as two tabbed pages, post reminders and system reminders, or an
 * alternative card layout when Commons.isEMUI30() is true. onCreate stores that flag, sets the
 * title and gives the host activity a default canceled result. onCreateView then inflates the
 * layout the flag selects. In the tabbed layout, the pages sit in a ViewPager whose adapter is fed
 * from the list of tab entries, and the tab strip is bound to that pager.
 */
package com.huawei.fans.myusercenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.CustomSubTabFragmentPagerAdapter;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.view.CustomPagerSlidingTabScrip;

import java.util.ArrayList;
import java.util.List;

public class MyRemindFragment
        extends BaseFragment {

    private List<CustomSubTabFragmentPagerAdapter.SubTabInfo> list = new ArrayList<CustomSubTabFragmentPagerAdapter.SubTabInfo>();

    private CustomSubTabFragmentPagerAdapter subAdapter;

    private CustomPagerSlidingTabScrip subTab;

    private ViewPager mViewPager;

    /**
     * Set in onCreate and unboxed in onCreateView, which relies on onCreate running first.
     */
    private Boolean isEmui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }

        isEmui = Commons.isEMUI30();

        getActivity().setTitle(mContext.getString(R.string.my_remind));

        // Sent with no data. A later setResult call on the activity replaces it.
        getActivity().setResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        if (isEmui) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_card, null, false);
            initEmuiView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_tab_pager, null, false);
            initView(view);
        }
        return view;
    }

    private void initEmuiView(View view) {

    }

    private void initView(View view) {
        subTab = (CustomPagerSlidingTabScrip) view.findViewById(R.id.subTab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        // Clearing the field list keeps a recreated view from adding both tabs again.
        list.clear();
        MyRemindPostFragment frag = new MyRemindPostFragment();
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(frag, null, mContext.getString(R.string.my_remind_post)));

        // Only the system tab is built through newInstance with a type string; the post tab uses
        // the plain constructor.
        MyRemindItemFragment frag1 = MyRemindItemFragment.newInstance("system");
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(frag1, null, mContext.getString(R.string.my_remind_system)));
        // The child fragment manager makes both pages belong to this fragment rather than to the
        // activity.
        subAdapter = new CustomSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, list);
        mViewPager.setAdapter(subAdapter);
        // The adapter is attached before the tab strip is bound, so the strip is tied to a pager
        // that already holds both pages.
        subTab.setViewPager(mViewPager);
    }
}
