/*
 * Debounced click handler for a pair of more and hide buttons. Hide sets the holder's listener to
 * show-all false and more sets it to true. Both then call notifyChanged(false, 0).
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogMoreOrHideHolder;

public class MoreOrHideClickListener extends DebouncedClickListener {


    /**
     * View持有类对象
     */
    public final BlogMoreOrHideHolder holder;

    public MoreOrHideClickListener(BlogMoreOrHideHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // The branch is picked by view identity. A click from any other view, or one with no
        // listener set, does nothing.
        if (v == BlogMoreOrHideHolder.getHideButton(holder)) {
            if (BlogMoreOrHideHolder.getListener(holder) != null) {
                BlogMoreOrHideHolder.getListener(holder).setShowAll(false);
                BlogMoreOrHideHolder.getListener(holder).notifyChanged(false, 0);
            }
        } else if (v == BlogMoreOrHideHolder.getMoreButton(holder)) {
            if (BlogMoreOrHideHolder.getListener(holder) != null) {
                BlogMoreOrHideHolder.getListener(holder).setShowAll(true);
                BlogMoreOrHideHolder.getListener(holder).notifyChanged(false, 0);
            }
        }
    }
}
