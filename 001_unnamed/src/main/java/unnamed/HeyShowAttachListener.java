/*
 * Enables rotation on the fragment each time the watched view is attached to a window. Detaching
 * does nothing, so rotation is left as it was.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsHeyShowFragment;

/**
 * View attach到窗口时更新fragment的attach状态
 */
public class HeyShowAttachListener implements View.OnAttachStateChangeListener{

    public final BlogDetailsHeyShowFragment fragment;

    public HeyShowAttachListener(BlogDetailsHeyShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        fragment.setRotationEnabled(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
