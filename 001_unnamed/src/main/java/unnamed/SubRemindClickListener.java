/*
 * Debounced click listener for a BlogFloorSubRemindHolder. Its single-click handler is empty, so
 * clicks have no effect.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubRemindHolder;

public class SubRemindClickListener extends DebouncedClickListener{
    public final BlogFloorSubRemindHolder holder;

    public SubRemindClickListener(BlogFloorSubRemindHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {

    }
}
