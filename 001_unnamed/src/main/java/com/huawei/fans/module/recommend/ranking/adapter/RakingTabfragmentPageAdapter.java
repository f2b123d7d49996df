/*
 * Supplies one ranking list fragment per tab entry to a FragmentPagerAdapter. Each
 * RakingFragmentBean's type picks the fragment's type argument, and its name becomes the tab
 * title. The position is stored in the fragment's arguments, so getItemPosition can report where
 * an existing fragment belongs.
 */
package com.huawei.fans.module.recommend.ranking.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.recommend.ranking.bean.RakingFragmentBean;
import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

import java.util.List;

import androidx.fragment.app.FragmentManager;

public class RakingTabfragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Drives getCount, the titles and fragment creation. It must be non-null before the pager
     * queries it.
     */
    public List<RakingFragmentBean> mSubTabs = null;

    public Context mContext;

    public RakingTabfragmentPageAdapter(FragmentManager fm, Context mContext, List<RakingFragmentBean> subChashList ) {
        super(fm);
        this.mSubTabs=subChashList;
        this.mContext=mContext;
    }


    /**
     * A bean of type year at position 2 yields the arguments type=year and position=2. Only
     * mounth, all and year create a fragment, so any other type returns null. A null type makes
     * the string switch throw NullPointerException.
     */
    public static BaseFragment createPageFragment(List<RakingFragmentBean> mSubTabs , int position) {
        RakingListfragment trackMsgListFragment=null;
        Bundle bundle = new Bundle();
        String type=mSubTabs.get(position).getType();
         switch (type) {
            case "mounth":
                trackMsgListFragment= RakingListfragment.newInstance();
                bundle.putString("type", "mounth");
                bundle.putInt("position", position);
                trackMsgListFragment.setArguments(bundle);
                break;
            case "all":
                trackMsgListFragment= RakingListfragment.newInstance();
                bundle.putString("type", "all");
                bundle.putInt("position", position);
                trackMsgListFragment.setArguments(bundle);
                break;
            case "year":
                trackMsgListFragment= RakingListfragment.newInstance();
                bundle.putString("type", "year");
                bundle.putInt("position", position);
                trackMsgListFragment.setArguments(bundle);
                break;
        }
        return trackMsgListFragment;

    }
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // the arguments are fixed when the fragment is created.
        return createPageFragment(mSubTabs,position);

    }

    @Override
    public int getCount() {
        return mSubTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSubTabs.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position ) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object ) throws ClassCastException {
        // A Fragment reports the position stored in its arguments. Any other object must be a View
        // whose tag is an Integer. Otherwise the cast throws ClassCastException, or a null tag
        // throws NullPointerException on unboxing.
        if (object instanceof Fragment) {
            Bundle args = ((Fragment) object).getArguments();
            // A stored position keeps the fragment where it is, while POSITION_NONE asks the pager
            // to remove it.
            return args != null ? args.getInt("position", POSITION_NONE) : POSITION_NONE;
        }
        return (Integer)((View)object).getTag();
    }

}
