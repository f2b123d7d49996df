package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the analytics SDK's automatic screen tracking (an outside reporting service, not
 * rebuilt): it is registered but reports nothing.
 */
public class LifecycleAutoTracker implements Application.ActivityLifecycleCallbacks {

    public final TrackHelper.ActivityTracking activityTracking;

    public LifecycleAutoTracker(TrackHelper.ActivityTracking activityTracking) {
        this.activityTracking = activityTracking;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
