package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;

/**
 * A click on the join field's row passes the field to the screen as the one being edited.
 */
public class EditClickListener implements View.OnClickListener {
    public final JoinSubEditHolder holder;

    public EditClickListener(JoinSubEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onEditorFocus(holder.editText, true);
        }
    }
}
