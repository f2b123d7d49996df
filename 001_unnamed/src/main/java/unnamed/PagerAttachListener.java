/*
 * Relays child attach-state callbacks of a RecyclerView to the pager listener held by a
 * VerticalPagerManager. k sends notifyPage with a flag taken from the manager's scroll offset, q
 * sends notifyPosition, and both pass the value manager.sc returns for the view.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.layoutmananger.VerticalPagerManager;

public class PagerAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final VerticalPagerManager manager;

    public PagerAttachListener(VerticalPagerManager manager) {
        this.manager = manager;
    }

    @Override
    public void k(@NonNull View view) {
        // The sign of the scroll offset tells the listener which way the pager moved
        if (VerticalPagerManager.getScrollOffset(manager) >= 0) {
            // Each notification is skipped while the manager has no pager listener, so callbacks
            // before one is set are dropped.
            if (VerticalPagerManager.getPagerListener(manager) != null) {
                // An offset of exactly 0 also takes this true branch.
                VerticalPagerManager.getPagerListener(manager).notifyPage(true, manager.sc(view));
            }
        } else {
            if (VerticalPagerManager.getPagerListener(manager) != null) {
                VerticalPagerManager.getPagerListener(manager).notifyPage(false, manager.sc(view));
            }
        }
    }

    @Override
    public void q(@NonNull View view) {
        if (VerticalPagerManager.getPagerListener(manager) != null) {
            VerticalPagerManager.getPagerListener(manager).notifyPosition(manager.sc(view));
        }
    }
}
