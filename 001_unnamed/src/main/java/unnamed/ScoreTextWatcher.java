package unnamed;

import android.text.Editable;
import android.text.TextUtils;

import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.module.forum.adapter.ScoreAdapter;

/**
 * A score row's value was typed: the row's score takes it (an empty or unreadable field means no
 * value), the out-of-range mark is updated and the screen re-checks its submit button.
 */
public class ScoreTextWatcher extends TextWatcherAdapter {
    public final ScoreAdapter.ScoreItemHolder holder;

    public ScoreTextWatcher(ScoreAdapter.ScoreItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ScoreStateInfo.ScoreInfo item = holder.item;
        if (item == null) {
            return;
        }
        boolean hasValue = false;
        int value = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Integer.parseInt(s.toString());
                hasValue = true;
            } catch (NumberFormatException e) {
                hasValue = false;
            }
        }
        item.setSc_hasValue(hasValue);
        item.setSc_currentValue(value);
        holder.ivBg.setSelected(hasValue
                && (value > Math.min(item.getMax(), item.getResidue()) || value < item.getMin()));
        if (holder.callback != null) {
            holder.callback.onCommitRequested();
        }
    }
}
