package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.fans.module.forum.adapter.holder.active_join.JoinSubEditHolder;

/**
 * Stores the typed text in the bound join field and lets the screen re-check the submit button.
 */
public class EditTextWatcher implements TextWatcher {
    public final JoinSubEditHolder holder;

    public EditTextWatcher(JoinSubEditHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (holder.field == null) {
            return;
        }
        holder.field.setContentState(s == null ? null : s.toString(), true);
        if (holder.listener != null) {
            holder.listener.updateSubmitState();
        }
    }
}
