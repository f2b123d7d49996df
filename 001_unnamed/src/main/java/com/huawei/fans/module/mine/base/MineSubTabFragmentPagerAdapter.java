/*
 * Pager adapter that turns a list of sub-tab beans into pages. Each page's fragment is built by
 * MineFragmentFactory from the bean's ftype, type and uid, and its title is the bean's title. The
 * page count is the list size, so the list passed to the constructor must be non-null.
 */
package com.huawei.fans.module.mine.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.bean.MineSubTabBean;

import java.util.List;

import unnamed.LogUtil;
import unnamed.MineFragmentFactory;
import androidx.annotation.NonNull;

public class MineSubTabFragmentPagerAdapter extends FragmentPagerAdapter {
    public final Context mContext;

    public List<MineSubTabBean> mSubTabs = null;

    public MineSubTabFragmentPagerAdapter(FragmentManager supportFragmentManager, Context mContext,
                                          List<MineSubTabBean> subTabs) {
        super(supportFragmentManager);
        this.mSubTabs = subTabs;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mSubTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment;
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position yet, so a fragment is built once per position, not on every display.
        baseFragment = MineFragmentFactory.createFragment(mSubTabs.get(position).getFtype(),
                mSubTabs.get(position).getType(), null, mSubTabs.get(position).getUid());
        LogUtil.e("tabInfoList = " + position);
        return baseFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        return (int) view.getTag();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must lie within the sub-tab list.
        return mSubTabs.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
