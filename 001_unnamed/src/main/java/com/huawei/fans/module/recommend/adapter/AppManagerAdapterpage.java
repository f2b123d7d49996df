/*
 * Splits a list of app entries into pager pages of five, each shown as a GridView. getCount rounds
 * the entry count up to whole pages. instantiateItem partitions the current list with
 * partitionList, takes the slice for the requested page and hands it to a new AppManagerAdapter
 * inside an inflated layout. Pages are removed on destroy, and POSITION_NONE forces them all to be
 * rebuilt after a data change.
 */
package com.huawei.fans.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.bean.Recommend.AppManagerBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManagerAdapter;

public class AppManagerAdapterpage extends PagerAdapter {

    public LayoutInflater mInflater;
    public List<AppManagerBean> items = new ArrayList<AppManagerBean>();
    public Context mContext;
    public final static String TAG = "AdvertisementPagerAdapter";
    public Activity mActivity;

    public AppManagerAdapterpage(Context context, List<AppManagerBean> items, Activity activity) {
        this.items = items;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mActivity = activity;
    }
    /**
     * 将原集列表拆分为若干个子集（item = 整个集合中的item顺序）
     *
     * @param list
     *            要拆分的 List 目标
     * @param size
     *            每个子集合的元素个数
     * @return 返回拆分后的各个子集合
     */
    public static <T> List<List<T>> partitionList(List<T> list, int size) {
        // Returns null instead of an empty list for a null or empty list or a size below 1.
        // Callers must check for null before indexing.
        if (list == null || size < 1 || list.size() == 0)
            return null;

        List<List<T>> subList = new ArrayList<List<T>>(); // 用于存储所有子集合

        int cnt = list.size();
        // Ceiling division: 12 items in groups of 5 give (12 + 4) / 5 = 3 groups.
        int count = (cnt + size - 1) / size; // 子集合数 = ((原集合数 + 集合最大数 - 1)/集合最大数)向下取整
        int m = 0, n = 0;
        // 依次生成各个子集合，并添加于整体集合中
        for (int i = 0; i < count; i++) {
            m = i * size;
            n = (i + 1) * size;
            // 如果遇到最后一个子集合，则结束位置为元素集的总长度（防止集合越界）
            if (n > cnt)
                n = cnt;
            // For 12 items and size 5 the slices are [0,5), [5,10) and [10,12). subList returns
            // views backed by the source list, so they reflect later changes to it, and a
            // structural change to the source invalidates them.
            subList.add(list.subList(m, n));
        }

        return subList;
    }
    public void setItems(List<AppManagerBean> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }
    @Override
    public int getCount() {

        // Rounds up to whole pages of five: 12 items give 2 + 1 = 3 pages, and 10 items give
        // exactly 2.
        return items.size() % 5 > 0 ? items.size()/5+1 : items.size()/5;
    }
    @Override
    public Object instantiateItem(View container, final int position) {
        final LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.appmanagerpageitem, null, false);
        if (null == linearLayout) {
            return null;
        }

        // An empty list also makes getCount return 0, so the pager normally never reaches this
        // point with no items.
        if (items == null || items.size() == 0)
            return null;
        GridView mGridView = (GridView) linearLayout.findViewById(R.id.appmanager_page_gridview);
        // The list is split again for every page, so each page uses the current items. position
        // must be below getCount or get() throws.
        List<List<AppManagerBean>> memberList = partitionList(items, 5);
        AppManagerAdapter mAppManagerAdapter = new AppManagerAdapter(mContext, memberList.get(position), 0 , mActivity,false);
        mGridView.setAdapter(mAppManagerAdapter);
        ((ViewPager) container).addView(linearLayout);
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged drop and rebuild every page, so a new list from setItems
        // reaches the grids.
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(View container) {
    }
}
