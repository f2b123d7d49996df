package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;
import com.huawei.fans.widget.FlowLayout;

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
        FlowLayout container = ForumPageFragment.getBottomSelectorsContainer(fragment);
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The row keeps one arrow: one put there by an earlier layout is replaced.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof ImageView) {
                container.removeViewAt(i);
            }
        }
        container.addView(foldView);
    }
}
