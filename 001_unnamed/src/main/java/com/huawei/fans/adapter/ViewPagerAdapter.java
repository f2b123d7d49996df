package com.huawei.fans.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the plugin host's first-run guide: one given view per page. The guide screen is
 * the adapter's GuideInterface.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> mViews;
    private GuideInterface mGuideInterface;

    public interface GuideInterface {
        void onNext(int nextTo);

        void onShowDialog();
    }

    public ViewPagerAdapter(List<View> views, Activity activity) {
        mViews = views;
    }

    public void setGuideInterface(GuideInterface guideInterface) {
        mGuideInterface = guideInterface;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
