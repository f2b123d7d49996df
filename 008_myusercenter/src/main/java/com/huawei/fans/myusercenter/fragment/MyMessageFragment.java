/*
 * Sets up the "my messages" screen. onCreate fetches the context, sets the title and a cancelled
 * result, and records Commons.isEMUI30(). onCreateView uses that value to choose a layout. On the
 * non-EMUI layout, initView builds two MyMessageItemFragment tabs, created with "privatepm" and
 * "announcepm", and binds the pager to the tab strip. The EMUI layout is inflated and handed to
 * initEmuiView.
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

import huawei.support.v13.app.SubTabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：我的消息卡片page fragment
 */
public class MyMessageFragment extends BaseFragment {
    private ViewPager mViewPager;
    private CustomPagerSlidingTabScrip subTab;
    private List<CustomSubTabFragmentPagerAdapter.SubTabInfo> list = new ArrayList<>();
    private CustomSubTabFragmentPagerAdapter subAdapter;
    /**
     * Set in onCreate and unboxed in onCreateView, so onCreate must run first or the unboxing
     * throws a NullPointerException.
     */
    private Boolean isEmui;

    private void initEmuiView(View view){

    }
    private SubTabFragmentPagerAdapter mSubAdapter ;
    private void initView(View view) {
        subTab = (CustomPagerSlidingTabScrip) view.findViewById(R.id.subTab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The list is a field that outlives the view, so clearing it keeps a recreated view at
        // exactly two tabs.
        list.clear();
        //私信
        MyMessageItemFragment privateFragment = MyMessageItemFragment.newInstance("privatepm");
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(privateFragment,null,mContext.getString(R.string.personal_message)));
        //公告
        MyMessageItemFragment announceFragment = MyMessageItemFragment.newInstance("announcepm");
        list.add(new CustomSubTabFragmentPagerAdapter.SubTabInfo(announceFragment,null,mContext.getString(R.string.public_message)));
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        subAdapter = new CustomSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, list);
        mViewPager.setAdapter(subAdapter);
        subTab.setViewPager(mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        isEmui = Commons.isEMUI30();
        getActivity().setTitle(mContext.getString(R.string.my_message));
        // A null-data cancel is the result the caller receives unless something later sets
        // another.
        getActivity().setResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (isEmui){
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_card, null, false);
            initEmuiView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_tab_pager, null, false);
            initView(view);
        }
        return view;
    }

}
