/*
 * Resizes the view each time it is attached to a window, setting its layout height to half the
 * screen height plus 80.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;

public class EmptyPageAttachListener implements View.OnAttachStateChangeListener {

    public final EmptyPageHolder holder;

    public EmptyPageAttachListener(EmptyPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.getY();
        // A screen height of 2001 gives 1000 + 80 = 1080, since integer division drops the
        // remainder.
        v.getLayoutParams().height = ScreenUtils.getScreenHeight(v.getContext()) / 2 + 80;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
