package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Fits the video page's player to its box again whenever the video layout changes size.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BlogDetailsVideoPageItemFragment fragment;

    public LayoutChangeListener(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            fragment.updateVideoSize();
        }
    }
}
