/*
 * Runnable that calls animateMoveImpl for each MoveInfo in one pending batch, then empties the
 * batch and removes it from the animator's mMovesList.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs a batch of pending move animations and drops the batch from the animator's list.
 */
public class PendingAnimationRunner implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList pendingItems;

    public PendingAnimationRunner(DefaultItemAnimator defaultItemAnimator, ArrayList pendingItemList) {
        this.animator = defaultItemAnimator;
        this.pendingItems = pendingItemList;
    }

    @Override
    public void run() {
        // The list is raw; each element is cast to MoveInfo, so any other type throws
        // ClassCastException.
        Iterator it = this.pendingItems.iterator();
        while (it.hasNext()) {
            DefaultItemAnimator.MoveInfo object = (DefaultItemAnimator.MoveInfo) it.next();
            this.animator.animateMoveImpl(object.holder, object.fromX, object.fromY, object.toX, object.toY);
        }
        // Clearing comes after the loop, so every move is started before the batch is emptied.
        this.pendingItems.clear();
        this.animator.mMovesList.remove(this.pendingItems);
    }
}
