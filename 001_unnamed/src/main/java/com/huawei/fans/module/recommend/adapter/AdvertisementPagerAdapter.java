/*
 * Shows advertisement banners as an endlessly scrolling image pager. getCount reports
 * Integer.MAX_VALUE, and instantiateItem wraps the requested position onto the item list with a
 * modulo, so the same banners repeat as the user swipes. Each page is an inflated ImageView that
 * Glide fills with a rounded, placeholder-backed bitmap and that carries a BannerClickListener.
 * destroyItem removes the view again, and POSITION_NONE makes every page be rebuilt after a data
 * change.
 */
package com.huawei.fans.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.R;
import com.huawei.fans.bean.Recommend.AdvertisementItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BannerClickListener;
import unnamed.BitmapImageTarget;
import unnamed.RoundedCornersTransformation;
import unnamed.UrlUtils;

public class AdvertisementPagerAdapter extends PagerAdapter {

    public LayoutInflater mInflater;
    /**
     * Shared with the caller, since the constructor and setItems keep the given reference. It must
     * be non-empty whenever the pager asks for a page, because instantiateItem divides by its
     * size.
     */
    public ArrayList<AdvertisementItem> items = new ArrayList<AdvertisementItem>();
    public Context mContext;
    public final static String TAG = "AdvertisementPagerAdapter";
    public Activity mActivity;

    public AdvertisementPagerAdapter(Context context, ArrayList<AdvertisementItem> items, Activity activity) {
        this.items = items;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mActivity = activity;
    }

    /**
     * 从URL中提取tid参数
     * @param url 完整的帖子URL
     * @return 提取到的tid值，若未找到则返回null
     */
    private String extractTid(String url) {
        // 检查URL是否有效
        if (!UrlUtils.isPlainWebUrl(url)) {
            // Any URL that UrlUtils does not accept as a plain web URL yields null before the
            // regex runs.
            return null;
        }

        // 2. 正则表达式匹配tid参数
        Pattern pattern = Pattern.compile("tid=(\\d+)");
        // find() takes the first "tid=" followed by digits anywhere in the URL, so
        // "...?fid=2&tid=123&page=1" gives "123". A tid with no digits gives null.
        Matcher matcher = pattern.matcher(url);

        // 3. 提取并返回tid值
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    public ArrayList<AdvertisementItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdvertisementItem> items) {
        this.items = items;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // Maps the unbounded pager index onto the real list: with 3 items, position 7 gives 7 % 3
        // = 1, the second item.
        int positionInner = position % items.size();
        final AdvertisementItem item = items.get(positionInner);
        // Inflated with no parent so the ViewPager can add it below; the layout's root must be an
        // ImageView for this cast to succeed.
        final ImageView mImageView = (ImageView) mInflater.inflate(R.layout.fans_advertisement_image_layout, null, false);
        if (mImageView == null) {
            return null;
        }
        mImageView.setContentDescription("广告轮播图");
        RequestOptions options = RequestOptions
                .placeholderOf(R.mipmap.ic_huafans_diable_loading)
                .error(R.mipmap.ic_diable)
                .transforms(new RoundedCornersTransformation(mContext, 8));
        // Glide delivers the decoded bitmap to BitmapImageTarget instead of directly into the
        // view. While the request runs, the placeholder shows, and the error image replaces it if
        // loading fails.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImageUrlXXH())
                .apply(options)
                .listener(null)
                .into(new BitmapImageTarget(mImageView));
        ((ViewPager) container).addView(mImageView);
        // The listener gets the raw pager position, not the wrapped index used to pick the item.
        mImageView.setOnClickListener(new BannerClickListener(this, item, position));

        return mImageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so the object that instantiateItem returns is the
        // view itself.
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
        // Reporting every page as gone makes notifyDataSetChanged rebuild all visible banners from
        // the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A practically endless count lets the user keep swiping in either direction within the
        // int range. instantiateItem's modulo turns every index into a real item.
        return Integer.MAX_VALUE;
    }
}
