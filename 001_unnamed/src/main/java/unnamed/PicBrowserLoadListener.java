/*
 * Image load progress callback for one picture page of BlogPicBrowserViewPagerAdapter. Each
 * callback writes the reported percent into the page holder, may change the holder's state, and
 * then notifies the adapter's listener, if one is set, with that holder. The adapter and the
 * holder are fixed at construction, and a null holder makes both callbacks do nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

public class PicBrowserLoadListener implements ImageLoadCallback {

    public final BlogPicBrowserViewPagerAdapter adapter;

    public final BlogPicBrowserViewPagerAdapter.PicItem holder;

    public PicBrowserLoadListener(BlogPicBrowserViewPagerAdapter blogPicBrowserViewPagerAdapter, BlogPicBrowserViewPagerAdapter.PicItem pageHolder) {
        this.adapter = blogPicBrowserViewPagerAdapter;
        this.holder = pageHolder;
    }

    @Override
    public void onSuccess(String url, long bytesRead, long contentLength, int percent, boolean done, GlideException glideException) {
        if (this.holder != null) {
            BlogPicBrowserViewPagerAdapter.PicItem.setPercent(this.holder, percent);
            // Progress is recorded before the listener is told, so it sees the current value; the
            // page stays loading while bytes arrive.
            this.holder.changeState(BlogPicBrowserViewPagerAdapter.PicItem.STATE_LOADING);
            if (BlogPicBrowserViewPagerAdapter.getListener(this.adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(this.adapter).onStateChanged(this.holder);
            }
        }
    }

    @Override
    public void onFailure(String url, long bytesRead, long contentLength, int percent, boolean done, GlideException glideException) {
        if (this.holder != null) {
            BlogPicBrowserViewPagerAdapter.PicItem.setPercent(this.holder, percent);
            // The state moves to finishing only once all bytes are read (done); progress is updated
            // either way.
            if (done) {
                this.holder.changeState(BlogPicBrowserViewPagerAdapter.PicItem.STATE_FINISHING);
            }
            // The listener is notified on every call, whether or not done is set, so it also sees
            // intermediate percent values.
            if (BlogPicBrowserViewPagerAdapter.getListener(this.adapter) != null) {
                BlogPicBrowserViewPagerAdapter.getListener(this.adapter).onStateChanged(this.holder);
            }
        }
    }

    /**
     * Reports cancellation whenever the page holder is not active, so the loader can stop
     * delivering progress for that page.
     */
    @Override
    public boolean isCanceled() {
        return !this.holder.isActive();
    }
}
