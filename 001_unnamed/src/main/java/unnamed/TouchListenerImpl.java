/*
 * Feeds a RecyclerView's touch stream into an ItemTouchHelper, reading and writing that helper's
 * fields directly. On a down with nothing selected, onInterceptTouchEvent may reselect the entry
 * returned by P(event), and it claims the gesture once an item is selected. onTouchEvent then
 * drives the selected item on each move and releases it on up or cancel. Both paths first pass
 * each event to Tnb, and to the velocity tracker when one exists.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TouchListenerImpl implements RecyclerView.OnItemTouchListener {
    public final ItemTouchHelper touchHelper;
    public TouchListenerImpl(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Tnb sees each event before the action is examined.
        touchHelper.Tnb.onTouchEvent(event);
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The gesture starts from the first pointer's id and coordinates.
            touchHelper.mActivePointerId = event.getPointerId(0);
            touchHelper.mInitialTouchX = event.getX();
            touchHelper.mInitialTouchY = event.getY();
            touchHelper.Pv();
            if (touchHelper.mSelected == null) {
                final ItemTouchHelper.and swipeRunnable = touchHelper.P(event);
                if (swipeRunnable != null) {
                    // Subtracting the entry's dsa and esa before i() is called shifts the starting
                    // point, so later moves are measured from the shifted origin.
                    touchHelper.mInitialTouchX -= swipeRunnable.dsa;
                    touchHelper.mInitialTouchY -= swipeRunnable.esa;
                    touchHelper.e(swipeRunnable.gca, true);
                    // mCallback.a runs only when the item's view was present in Enb and has just
                    // been removed.
                    if (touchHelper.Enb.remove(swipeRunnable.gca.itemView)) {
                        touchHelper.mCallback.a(touchHelper.mRecyclerView, swipeRunnable.gca);
                    }
                    touchHelper.i(swipeRunnable.gca, swipeRunnable.Vgb);
                    touchHelper.b(event, touchHelper.Mnb, 0);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // The value -1 marks no active pointer; the branch below and onTouchEvent both skip
            // pointer handling while it holds.
            touchHelper.mActivePointerId = -1;
            touchHelper.i(null, 0);
        } else if (touchHelper.mActivePointerId != -1) {
            // findPointerIndex gives a negative index when the active pointer is not in this
            // event, and then a() is not called.
            final int index = event.findPointerIndex(touchHelper.mActivePointerId);
            if (index >= 0) {
                touchHelper.a(action, event, index);
            }
        }

        if (touchHelper.mVelocityTracker != null) {
            touchHelper.mVelocityTracker.addMovement(event);
        }
        // Returning true only while an item is selected makes the RecyclerView route the rest of
        // the gesture to onTouchEvent.
        return touchHelper.mSelected != null;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        touchHelper.Tnb.onTouchEvent(event);
        if (touchHelper.mVelocityTracker != null) {
            touchHelper.mVelocityTracker.addMovement(event);
        }
        // Without an active pointer, the event is only recorded and nothing else is done.
        if (touchHelper.mActivePointerId == -1) {
            return;
        }
        final int action = event.getActionMasked();
        final int activePointerIndex = event.findPointerIndex(touchHelper.mActivePointerId);
        if (activePointerIndex >= 0) {
            touchHelper.a(action, event, activePointerIndex);
        }
        RecyclerView.ViewHolder viewHolder = touchHelper.mSelected;
        if (viewHolder == null) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                if (activePointerIndex >= 0) {
                    // Mnb is updated from the active pointer and G() is called. Onb is then
                    // removed from the RecyclerView's queue and run at once, so it is not left
                    // pending as well, and invalidate requests a redraw.
                    touchHelper.b(event, touchHelper.Mnb, activePointerIndex);
                    touchHelper.G(viewHolder);
                    touchHelper.mRecyclerView.removeCallbacks(touchHelper.Onb);
                    touchHelper.Onb.run();
                    touchHelper.mRecyclerView.invalidate();
                }
                break;
            }
            // Cancel also clears the velocity tracker, then falls through to the same release as
            // up.
            case MotionEvent.ACTION_CANCEL:
                if (touchHelper.mVelocityTracker != null) {
                    touchHelper.mVelocityTracker.clear();
                }
                // fall through
            case MotionEvent.ACTION_UP:
                touchHelper.i(null, 0);
                touchHelper.mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == touchHelper.mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    touchHelper.mActivePointerId = event.getPointerId(newPointerIndex);
                    touchHelper.b(event, touchHelper.Mnb, pointerIndex);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Only a request to disallow interception releases the selection through i(null, 0); a
        // false request is ignored.
        if (!disallowIntercept) {
            return;
        }
        touchHelper.i(null, 0);
    }
}
