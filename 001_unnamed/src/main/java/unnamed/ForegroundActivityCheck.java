/*
 * Checks whether the activity held through tracker.lastActivityRef still reports the name stored
 * in tracker.lastActivityName, and calls tracker.handleStillForeground only when the two match.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Checks whether the tracked activity is still the current one.
 */
public class ForegroundActivityCheck implements Runnable {
    public final ActivityTimer tracker;

    public ForegroundActivityCheck(ActivityTimer tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // A missing reference, a cleared one, or an empty stored name all end the run without any
        // call.
        if (tracker.lastActivityRef == null) {
            return;
        }

        Activity lastActivity = tracker.lastActivityRef.get();
        if (lastActivity == null) {
            return;
        }

        String currentActivity = ActivityUtils.getActivityName(lastActivity);
        if (!TextUtils.isEmpty(tracker.lastActivityName) && tracker.lastActivityName.equals(currentActivity)) {
            tracker.handleStillForeground();
        }
    }
}
