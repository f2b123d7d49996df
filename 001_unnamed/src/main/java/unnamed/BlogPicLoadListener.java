/*
 * Glide listener for one picture in the browser pager. When the file load finishes or fails, it
 * moves the picture item to state 3 or 2 and tells the adapter's listener, if one is set. On
 * success it also posts PicBrowserRunnable to the zoom view, so that work runs later from the
 * view's message queue.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;
import com.huawei.fans.module.forum.widget.ZoomImageView;

import java.io.File;

/**
 * 帖子-图片浏览界面-数据加载监听类
 */
public class BlogPicLoadListener extends GlideListener<File> {

    /**
     * 图片浏览适配器
     */
    public final BlogPicBrowserViewPagerAdapter adapter;

    /**
     * 当前图片内容对象
     */
    public final BlogPicBrowserViewPagerAdapter.PicItem pictureItem;

    /**
     * 图片缩放显示
     */
    public final ZoomImageView zoomImageView;

    public BlogPicLoadListener(BlogPicBrowserViewPagerAdapter adapter, BlogPicBrowserViewPagerAdapter.PicItem pictureItem, ZoomImageView zoomImageView) {
        this.adapter = adapter;
        this.pictureItem = pictureItem;
        this.zoomImageView = zoomImageView;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        // A null item skips the state change and the notice, but success still posts the runnable
        // below.
        if(pictureItem != null) {
            pictureItem.changeState(3);
            if (BlogPicBrowserViewPagerAdapter.getListener(adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(adapter).onStateChanged(pictureItem);
            }
        }
        // Posting defers the work to the view's UI-thread queue instead of running it inside the
        // Glide callback.
        zoomImageView.post(new PicBrowserRunnable(this));
        // Returning true tells Glide the event is handled, so Glide does not put the resource into
        // the target itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        if(pictureItem != null) {
            pictureItem.changeState(2);
            if (BlogPicBrowserViewPagerAdapter.getListener(adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(adapter).onStateChanged(pictureItem);
            }
        }
        // Returning true here likewise stops Glide from handling the failure on the target itself.
        return true;
    }
}
