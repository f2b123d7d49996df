/*
 * Runnable that passes each queued view holder to the animator's F. It then empties the list and
 * removes that same list object from the animator's Cmb collection.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DispatchRemovalsRunnable implements Runnable {

    public final DefaultItemAnimator animator;
    public final ArrayList removals;

    public DispatchRemovalsRunnable(DefaultItemAnimator animator, ArrayList removals) {
        this.animator = animator;
        this.removals = removals;
    }

    @Override
    public void run() {
        for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) removals) {
            animator.F(holder);
        }
        removals.clear();
        animator.Cmb.remove(removals);
    }
}
