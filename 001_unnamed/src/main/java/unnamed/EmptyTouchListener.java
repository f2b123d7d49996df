/*
 * Touch listener that never consumes anything: dispatchTouch returns false for every event, and
 * the stored builder is never read.
 */
package unnamed;

import android.view.MotionEvent;

public class EmptyTouchListener implements TouchEventListener {
    public final SelectionHelper.Builder owner;

    public EmptyTouchListener(SelectionHelper.Builder owner) {
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouch(TouchTargetResolver.Target touchPos, MotionEvent event) {
        return false;
    }
}
