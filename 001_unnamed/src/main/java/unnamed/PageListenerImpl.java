package unnamed;

import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

/** A picture's load state changed: the browser updates its buttons. */
public class PageListenerImpl implements BlogPicBrowserViewPagerAdapter.ItemListener {
    public final PictureBrowseActivity activity;

    public PageListenerImpl(PictureBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(BlogPicBrowserViewPagerAdapter.PicItem item) {
        activity.updateButtonState(item);
    }
}
