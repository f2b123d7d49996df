package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;

/** Once the full topic-type row is laid out, its collapse arrow is put after the last type. */
public class ForumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ForumPageFragment fragment;
    public final View foldView;

    public ForumLayoutListener(ForumPageFragment fragment, View foldView) {
        this.fragment = fragment;
        this.foldView = foldView;
    }

    @Override
    public void onGlobalLayout() {
        ForumPageFragment.getBottomSelectorsContainer(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ForumPageFragment.getBottomSelectorsContainer(fragment).addFoldView(foldView);
    }
}
