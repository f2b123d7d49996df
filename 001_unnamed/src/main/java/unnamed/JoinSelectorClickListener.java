package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubAbSelectorHolder;

/**
 * A click on an option row of a choice question: after the login check the option is added or
 * removed in the field, every row takes its checked state again and the screen re-checks the submit
 * button.
 */
public class JoinSelectorClickListener extends DebouncedClickListener {
    public final JoinSubAbSelectorHolder holder;

    public JoinSelectorClickListener(JoinSubAbSelectorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (holder.field == null || holder.listener == null || !holder.listener.ensureLogin()) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof JoinSubAbSelectorHolder.SelectSubItem)) {
            return;
        }
        String text = ((JoinSubAbSelectorHolder.SelectSubItem) tag).getText();
        boolean checked = holder.field.getContentState(text);
        holder.field.setContentState(text, !checked);
        for (Object o : holder.items) {
            JoinSubAbSelectorHolder.SelectSubItem item = (JoinSubAbSelectorHolder.SelectSubItem) o;
            boolean itemChecked = holder.field.getContentState(item.getText());
            item.checkableItem.setChecked(itemChecked);
            item.textView.setChecked(itemChecked);
        }
        holder.listener.updateSubmitState();
    }
}
