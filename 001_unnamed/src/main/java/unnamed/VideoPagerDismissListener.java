/*
 * On dialog dismissal, collapses the video pager item's show-all state, refreshes its video holder
 * and lets the fragment scroll again.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;

public class VideoPagerDismissListener implements DialogInterface.OnDismissListener {
    public final BlogDetailsVideoPagerFragment fragment;

    public VideoPagerDismissListener(BlogDetailsVideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The item is looked up through a static accessor on each dismissal, not cached in this
        // listener.
        VideoPagerItem item = BlogDetailsVideoPagerFragment.getVideoPagerItem(fragment);
        item.setShowAll(false);
        item.justUpdateVideoHolder();
        fragment.setScrollLock(false);
    }
}
