/*
 * Runnable that, when run, first marks its owning ActivityTimer dirty and then, only if the
 * activity behind the weak reference has not been collected, asks the timer to check that activity
 * with the stored delay; the dirty flag is set even when the activity is gone.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class DelayedActivityTask implements Runnable {

    public final ActivityTimer owner;
    public final WeakReference activityRef;
    public final long delayMillis;

    public DelayedActivityTask(ActivityTimer activityTimer, WeakReference activityRef, long delayMillis) {
        this.owner = activityTimer;
        this.activityRef = activityRef;
        this.delayMillis = delayMillis;
    }

    @Override // java.lang.Runnable
    public void run() {
        ActivityTimer.setTimerDirty(owner, true);
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }
        ActivityTimer.checkActivity(owner, activity, delayMillis);
    }
}
