/*
 * Runnable that passes each DefaultItemAnimator.Four in the pending list to animator.a. It then
 * clears the list and removes it from animator.Emb.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingAnimationRunner2 implements Runnable {

    public final DefaultItemAnimator animator;
    public final ArrayList pending;

    public PendingAnimationRunner2(DefaultItemAnimator animator, ArrayList pending) {
        this.animator = animator;
        this.pending = pending;
    }

    @Override
    public void run() {
        final Iterator iterator = this.pending.iterator();

        while (iterator.hasNext()) {
            DefaultItemAnimator.Four current = (DefaultItemAnimator.Four) iterator.next();
            animator.a(current);
        }

        // Clearing happens after the loop ends, because changing the list while the iterator walks
        // it would throw ConcurrentModificationException.
        this.pending.clear();
        animator.Emb.remove(this.pending);
    }
}
