package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;

/** The expand arrow of a tab page's folded topic-type row: the full row (bottom container) shows in its place. */
public class ExpandSelectorsClickListener extends DebouncedClickListener {
    public final ForumPageFragment fragment;

    public ExpandSelectorsClickListener(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        fragment.addBottomSelectors(fragment.selectorCount, fragment.dataCount);
        ForumPageFragment.getBottomSelectorsContainer(fragment).setVisibility(View.VISIBLE);
        ForumPageFragment.getTopSelectorsContainer(fragment).setVisibility(View.GONE);
        fragment.compactMode = false;
    }
}
