package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.fans.HwFansApplication;

/**
 * Keeps the application's count of started activities: one more on each start, one less on each
 * stop, so the count is 0 while the app is in the background.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final HwFansApplication application;

    public ActivityLifecycleTracker(HwFansApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        HwFansApplication.incrementActivityCount(application);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        HwFansApplication.decrementActivityCount(application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
