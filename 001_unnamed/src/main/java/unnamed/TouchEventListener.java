/*
 * Callback that receives a motion event with its resolved target and returns a boolean.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface TouchEventListener<K> {
    boolean dispatchTouch(@NonNull TouchTargetResolver.Target<K> resolver, @NonNull MotionEvent event);
}
