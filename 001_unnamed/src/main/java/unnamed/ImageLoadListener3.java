package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

/**
 * Updates a picture page's progress and state from image load callbacks.
 */
public class ImageLoadListener3 implements ImageLoadCallback {

    public final BlogPicBrowserViewPagerAdapter adapter;

    public final BlogPicBrowserViewPagerAdapter.PageHolder holder;

    public ImageLoadListener3(BlogPicBrowserViewPagerAdapter blogPicBrowserViewPagerAdapter, BlogPicBrowserViewPagerAdapter.PageHolder pageHolder) {
        this.adapter = blogPicBrowserViewPagerAdapter;
        this.holder = pageHolder;
    }

    @Override
    public void onSuccess(String str, long j, long j2, int i, boolean z, GlideException glideException) {
        if (this.holder != null) {
            BlogPicBrowserViewPagerAdapter.PageHolder.setProgress(this.holder, i);
            // Progress is recorded before the listener is told, so it sees the final value.
            this.holder.setLoadState(2);
            if (BlogPicBrowserViewPagerAdapter.getListener(this.adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(this.adapter).onProgressChanged(this.holder);
            }
        }
    }

    @Override
    public void onFailure(String str, long j, long j2, int i, boolean z, GlideException glideException) {
        if (this.holder != null) {
            BlogPicBrowserViewPagerAdapter.PageHolder.setProgress(this.holder, i);
            // The view state changes only when the failure flag z is set; progress is updated
            // either way.
            if (z) {
                this.holder.setViewState(6);
            }
            if (BlogPicBrowserViewPagerAdapter.getListener(this.adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(this.adapter).onProgressChanged(this.holder);
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return !this.holder.isActive();
    }
}
