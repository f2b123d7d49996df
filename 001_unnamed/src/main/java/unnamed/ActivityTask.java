/*
 * Runnable that, when run, restarts the owner's timer for an Activity with the stored delay,
 * unless that Activity has already been garbage collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTask implements Runnable {
    public final ActivityTimer owner;
    public final WeakReference activityRef;
    public final long delayMs;

    public ActivityTask(ActivityTimer owner, WeakReference activityRef, long delayMs) {
        this.owner = owner;
        this.activityRef = activityRef;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        Activity activity = (Activity) activityRef.get();
        // The weak reference lets the Activity be collected while this task waits, and once it is,
        // the restart is dropped here.
        if (activity == null) {
            return;
        }
        ActivityTimer.startTimer(owner, activity, delayMs);
    }
}
