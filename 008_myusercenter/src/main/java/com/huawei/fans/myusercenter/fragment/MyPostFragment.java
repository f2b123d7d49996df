/*
 * Shows a user's posts as two tabbed pages, threads and replies, or an alternative card layout
 * when Commons.isEMUI30() is true. onCreate reads the target user id from the activity's intent
 * and picks the title from it. onCreateView then inflates the layout chosen by the flag stored in
 * onCreate. In the tabbed layout both child pages are built from the same user id, so the id has
 * to be read before the view is created.
 */
package com.huawei.fans.myusercenter.fragment;

import android.content.Intent;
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

public class MyPostFragment
        extends BaseFragment {

    private List<CustomSubTabFragmentPagerAdapter.SubTabInfo> list = new ArrayList<CustomSubTabFragmentPagerAdapter.SubTabInfo>();

    private CustomSubTabFragmentPagerAdapter subAdapter;

    private CustomPagerSlidingTabScrip subTab;

    private ViewPager mViewPager;

    /**
     * Boxed flag set in onCreate and unboxed in onCreateView, which relies on the fragment
     * lifecycle running onCreate first.
     */
    private Boolean isEmui;

    /**
     * -1 means the intent had no "uid" extra, which gives the my_post title; any other value gives
     * the his_posts title and is handed on to both pages.
     */
    private int mUID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }

        isEmui = Commons.isEMUI30();

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mUID = intent.getIntExtra("uid", -1);
        }

        if (mUID == -1) {
            getActivity().setTitle(mContext.getString(R.string.my_post));
        } else {
            getActivity().setTitle(mContext.getString(R.string.his_posts));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Each branch inflates without a parent view; the fragment framework attaches the returned
        // view.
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
        subTab.setShouldExpand(false);
        subTab.setIndicatorHeight(0);
        subTab.setUnderlineHeight(1); //分隔线的高度
        subTab.setTabPaddingLeftRight(10);
        subTab.setTextColorResource(R.color.white);

        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        // list is a field, so clearing it keeps a rebuilt view from getting a second copy of each
        // tab.
        list.clear();
        // Each page gets its own type string and the same mUID; with no uid extra, both pages
        // receive -1.
        MyThemePostFragment frag = MyThemePostFragment.newInstance("thread", mUID);
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(frag, null, mContext.getString(R.string.my_card_theme)));

        MyThemePostFragment frag1 = MyThemePostFragment.newInstance("reply", mUID);
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(frag1, null, mContext.getString(R.string.my_card_reply)));
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        subAdapter = new CustomSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, list);
        mViewPager.setAdapter(subAdapter);
        subTab.setViewPager(mViewPager);
    }
}
