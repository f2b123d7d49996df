package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

/** A second after the original finished loading, the "loaded" mark goes and the buttons follow the item. */
public class DelayedStateRunnable implements Runnable {
    public final PictureBrowseActivity activity;
    public final BlogPicBrowserViewPagerAdapter.PicItem item;

    public DelayedStateRunnable(PictureBrowseActivity activity, BlogPicBrowserViewPagerAdapter.PicItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.loadedButton == null) {
            return;
        }
        activity.loadedButton.setVisibility(View.GONE);
        activity.updateButtonState(item);
    }
}
