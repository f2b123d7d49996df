package com.huawei.fans.module.photograph.adapter.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.fans.bean.photograph.BannerBean;

import java.util.List;

import unnamed.BannerItemClickListener;
import unnamed.ImageLoader;

/**
 * The banners of the photo tabs, endlessly: page n shows banner n modulo the count.
 */
public class BannerAdapter extends PagerAdapter {
    public final List<BannerBean> banners;
    public final Activity mContext;

    public BannerAdapter(List<BannerBean> banners, Activity activity) {
        this.banners = banners;
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        return banners == null || banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerBean item = banners.get(position % banners.size());
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(item.getTitle());
        image.setOnClickListener(new BannerItemClickListener(this, item));
        ImageLoader.loadImage(mContext, item.getImageUrl(), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
