/*
 * Runnable that loads a FocusFragment's first page once: only when hasMore is false does it call
 * loadFirstPage and then set hasMore, so later runs do nothing.
 */
package unnamed;

import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;

public class DeferredFocusLoader implements Runnable {

    public final FocusFragment host;

    public DeferredFocusLoader(FocusFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        if (!host.hasMore) {
            host.loadFirstPage();
            host.hasMore = true;
        }
    }

}
