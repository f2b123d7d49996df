/*
 * Touch listener for a snapshot unit in the publish editor. When a finger lifts, it tells the
 * holder's listener that this unit has gained focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

public class SnapshotTouchListener implements View.OnTouchListener {

    public final PublishOfSnapshotImpHolder holder;

    public SnapshotTouchListener(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift completes a tap, so down and move events are ignored; a missing listener
        // skips the call entirely.
        if (PublishOfSnapshotImpHolder.listenerOf(holder) != null && event.getAction() == MotionEvent.ACTION_UP) {
            PublishOfSnapshotImpHolder.listenerOf(holder).onUnitFocusChanged(PublishOfSnapshotImpHolder.unitOf(holder), true);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
