package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;

/**
 * Keeps an edit unit's paragraphs in step with its text field.
 */
public class UnitTextWatcher extends TextWatcherAdapter {
    public final BlogEditUnitHolder holder;

    public UnitTextWatcher(BlogEditUnitHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (holder.getUnit() != null) {
            holder.getUnit().setParagraphs(new SpannableStringBuilder(s));
        }
    }
}
