/*
 * Debounced click handler that puts the forum page into compact mode. It adds top selectors from
 * prevSelectorCount and dataCount, shows the top selector container, hides the bottom container
 * and sets compactMode.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;

public class SingleClickListener extends DebouncedClickListener {

    public final ForumPageFragment fragment;

    public SingleClickListener(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        fragment.addTopSelectors(fragment.prevSelectorCount, fragment.dataCount);

        ForumPageFragment.getTopSelectorsContainer(fragment).setVisibility(View.VISIBLE);
        ForumPageFragment.getBottomSelectorsContainer(fragment).setVisibility(View.GONE);

        fragment.compactMode = true;
    }
}
