/*
 * Runnable that clears the loading state of the listener's picture item in the listener's adapter
 * by passing false to setLoadingState.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

public class PicBrowserRunnable implements Runnable {
    public final BlogPicLoadListener listener;

    public PicBrowserRunnable(BlogPicLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BlogPicBrowserViewPagerAdapter.setLoadingState(listener.adapter, listener.pictureItem, false);
    }
}
