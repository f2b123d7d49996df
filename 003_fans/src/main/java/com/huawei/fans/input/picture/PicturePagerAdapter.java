/*
 * Pages through pictures full-screen in one of two modes, chosen by constructor. With a list of
 * addresses, each page is a zoomable view loaded by Volley, and a tap on it calls the given
 * listener. Otherwise each page shows a local picture from a PictureInfo list through
 * ImageManager. setPrimaryItem remembers the page in front, and savePicture writes that page's
 * bitmap to the public pictures folder. Saving works only in address mode, because only those
 * pages are ZoomImageViews.
 */
package com.huawei.fans.input.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.FansLocalPhotoView;
import com.huawei.fans.forum.ui.widget.photoview.ZoomImageView;
import com.huawei.fans.forum.utils.BitmapUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;
import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {

    private List<PictureInfo> pictures;

    private Context mContext;

    private ImageManager pictureHelper;

    /** The thread pictures' addresses (the blog picture browser), or null for local pictures. */
    private List<String> urls;

    private View.OnClickListener pageClickListener;

    private ZoomImageView currentPage;

    /**
     * Local mode: urls stays null, so the page count and every page come from pictures.
     */
    public PicturePagerAdapter(Context context, List<PictureInfo> imageUrls) {
        this.pictures = imageUrls;
        mContext = context;
        pictureHelper = ImageManager.getInstance(context);
    }

    /** Pages of the thread's pictures from their addresses; a tap on a page goes to listener. */
    public PicturePagerAdapter(Context context, List<String> urls, TextView indicator, View.OnClickListener listener) {
        this.urls = urls;
        mContext = context;
        pageClickListener = listener;
    }

    @Override
    public int getCount() {
        // When urls is set, it alone decides the page count.
        return urls != null ? urls.size() : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only address-mode pages are ZoomImageViews. In local mode currentPage stays null, so
        // savePicture returns false.
        if (object instanceof ZoomImageView) {
            currentPage = (ZoomImageView) object;
        }
    }

    /** Saves the shown picture into the pictures folder, under its file name from the address. */
    public boolean savePicture() {
        ZoomImageView page = currentPage;
        Drawable drawable = page == null ? null : page.getDrawable();
        // There is nothing to save until the page's bitmap has arrived. A blank page or a drawable
        // that is not a bitmap yields false.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        // The tag holds the page's address, set in instantiateItem.
        String url = (String) page.getTag();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The file name is the text after the last slash, with any query cut off. For example, an
        // address ending in /a/photo.jpg?w=200 gives photo.jpg.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        name = query >= 0 ? name.substring(0, query) : name;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return BitmapUtils.saveBitmapFromCacheOrJpeg(url, dir.getPath(), name, bitmap, mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (urls != null) {
            final ZoomImageView page = new ZoomImageView(mContext);
            // The address is kept on the page so that savePicture can name the file from it.
            page.setTag(urls.get(position));
            // PhotoView takes the touches: a tap on the picture reaches the listener as a click.
            page.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    pageClickListener.onClick(page);
                }
            });
            // Volley may first answer at once with no bitmap when the picture is not cached. So a
            // null bitmap is skipped, and the later response fills the page. An error leaves the
            // page blank.
            BaseFragment.getImageLoader(mContext).get(urls.get(position), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        page.setImageBitmap(response.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }
        PictureInfo info = pictures.get(position);

        // Local pages are FansLocalPhotoViews at wrap size that load the image path through
        // ImageManager.
        FansLocalPhotoView view = new FansLocalPhotoView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setImageUrl(info.getImagePath(), pictureHelper);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

}
