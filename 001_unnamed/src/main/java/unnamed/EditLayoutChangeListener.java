package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;

/**
 * When the row of a focused join field changes size, the screen gets the field again so it can
 * keep it in view.
 */
public class EditLayoutChangeListener implements View.OnLayoutChangeListener {
    public final JoinSubEditHolder holder;

    public EditLayoutChangeListener(JoinSubEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        if (holder.listener != null && holder.editText.hasFocus()) {
            holder.listener.onEditorFocus(holder.editText, true);
        }
    }
}
