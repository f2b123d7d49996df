/*
 * Spreads an emotion group over a ViewPager at 18 items per page, each page being a GridView
 * driven by an EmotionGridAdapter that reports clicks to the provider. The constructor builds one
 * indicator dot per page in the given layout and highlights the first; as a page-change listener,
 * the adapter moves that highlight when a page is selected. setEmotionGroup swaps the data and
 * notifies the pager but does not rebuild the dots.
 */
package com.huawei.fans.input.emotion;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.fans.forum.R;

/**
 * Emotion expression
 *
 */
public class EmotionPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /** gridview rows*/
    public static final int ROWS = 6;

    /** gridview columns*/
    public static final int COLUMNS = 3;

    /** item num of each page*/
    public static final int PAGE_SIZE = ROWS * COLUMNS;

    /**
     * source data
     */
    private EmotionGroup emotionGroup;

    private Context mContext;

    private EmotionInputProvider provider;

    private LinearLayout indicatorLayout;

    public EmotionPagerAdapter(Context context, EmotionGroup emotionGroup, EmotionInputProvider provider, LinearLayout vpIndicator) {
        mContext = context;
        this.emotionGroup = emotionGroup;
        this.provider = provider;
        this.indicatorLayout = vpIndicator;
        // emotionGroup and indicatorLayout must be assigned first, since getCount sizes the dots
        // from the group and a null group yields zero dots.
        initIndicators();
    }

    public void setEmotionGroup(EmotionGroup emotionGroup)
    {
        this.emotionGroup = emotionGroup;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int pageCount = 0;
        if (emotionGroup != null) {
            int totalNum = emotionGroup.getSize();
            // Ceiling division: 40 items give 40/18 = 2 plus 1 for the remainder 4, so 3 pages,
            // while 36 give exactly 2.
            pageCount = totalNum / PAGE_SIZE + (totalNum % PAGE_SIZE != 0 ? 1 : 0);
        }
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their root view, which is what instantiateItem returns.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a fresh grid and adapter, and its position becomes the grid adapter's
        // page number, so page 1 starts at item 18.
        View view = LayoutInflater.from(mContext).inflate(R.layout.forum_input_motion_gridview, null);
        GridView gv = (GridView) view.findViewById(R.id.gv_motion_class);
        EmotionGridAdapter adapter = new EmotionGridAdapter(mContext, emotionGroup, position, provider);
        gv.setAdapter(adapter);
        // Register the Click event of the gridview
        gv.setOnItemClickListener(adapter);

        // Added here and removed in destroyItem, which is how the pager attaches and detaches
        // pages.
        container.addView(view);
        return view;
    }

    /**
     * Create Pager viewpager navigation point
     */
    void initIndicators() {
        indicatorLayout.removeAllViews();
        int size = getCount();
        for (int i = 0; i < size; i++) {
            ImageView imgView = new ImageView(mContext);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setImageResource(R.drawable.online_banner_point_1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            indicatorLayout.addView(imgView, params);
        }
        // Highlights the first dot; with zero pages there are no children and the loop in
        // updateIndicator never runs.
        updateIndicator(0);
    }

    /**
     * Highlight the navigation point of the current page
     *
     * @param currentPosition the current page
     */
    private void updateIndicator(int currentPosition) {
        int size = indicatorLayout.getChildCount();
        for (int index = 0; index < size; ++index) {
            ImageView indicatorImg = (ImageView) indicatorLayout.getChildAt(index);
            // The modulo keeps a position past the last dot on a valid dot; with 3 dots, position
            // 4 highlights dot 1.
            if (index == currentPosition % size) {
                indicatorImg.setImageResource(R.drawable.online_banner_point_2);
            } else {
                indicatorImg.setImageResource(R.drawable.online_banner_point_1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Only page selection moves the highlight; the scroll callbacks do nothing.
        updateIndicator(arg0);
    }

}
