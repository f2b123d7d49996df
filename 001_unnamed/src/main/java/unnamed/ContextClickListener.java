/*
 * Context-click callback that keeps a detector reference and handles nothing: onContextClick
 * always returns false, reporting the event as unconsumed.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class ContextClickListener implements ContextClickCallback {

    public final GestureHelper.DetectorImpl owner;

    public ContextClickListener(GestureHelper.DetectorImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean onContextClick(@NonNull MotionEvent event) {
        return false;
    }
}
