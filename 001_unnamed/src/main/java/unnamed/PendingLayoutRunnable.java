/*
 * Once the RecyclerView has finished its first layout and has no layout pending, applies deferred
 * updates: requests a layout if detached, marks the layout deferred if frozen, otherwise consumes
 * pending updates now.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class PendingLayoutRunnable implements Runnable {
  public final RecyclerView recyclerView;

  public PendingLayoutRunnable(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void run() {
    if (!recyclerView.mFirstLayoutComplete || recyclerView.isLayoutRequested()) {
      return;
    }
    if (!recyclerView.mIsAttached) {
      recyclerView.requestLayout();
    } else if (recyclerView.mLayoutFrozen) {
      recyclerView.mLayoutWasDefered = true;
    } else {
      recyclerView.consumePendingUpdateOperations();
    }
  }
}
