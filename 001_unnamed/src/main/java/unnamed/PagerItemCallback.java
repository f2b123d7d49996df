package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment2;

/**
 * Passes a video page's requests on to the pager that holds it.
 */
public class PagerItemCallback implements BlogDetailsVideoPageItemFragment.Callback {
    public final BlogDetailsVideoPagerFragment2 fragment;

    public PagerItemCallback(BlogDetailsVideoPagerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollapse() {
        fragment.onCollapse();
    }

    @Override
    public void setInteractionLocked(boolean locked) {
        fragment.setInteractionLocked(locked);
    }
}
