package com.huawei.fans.input.picture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.forum.ui.widget.FansLocalPhotoView;

import java.util.List;

/**
 * One page per picture. Pages are built fresh for each position and never reused.
 */
public class PicturePagerAdapter extends PagerAdapter {

    private List<PictureInfo> pictures;

    private Context mContext;

    private ImageManager pictureHelper;

    public PicturePagerAdapter(Context context, List<PictureInfo> imageUrls) {
        this.pictures = imageUrls;
        mContext = context;
        pictureHelper = ImageManager.getInstance(context);
    }

    @Override
    public int getCount() {
        // pictures must not be null.
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added. Keys that are not views are ignored.
        if (object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PictureInfo info = pictures.get(position);

        FansLocalPhotoView view = new FansLocalPhotoView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setImageUrl(info.getImagePath(), pictureHelper);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

}
