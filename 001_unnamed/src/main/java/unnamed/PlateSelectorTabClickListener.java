/*
 * Debounced click listener bound to a plate selector tab holder; its single-click handler is
 * empty, so a click changes nothing.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateSelectorTabHolder;

public class PlateSelectorTabClickListener extends DebouncedClickListener {
    public final PlateSelectorTabHolder holder;

    public PlateSelectorTabClickListener(PlateSelectorTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
    }
}
