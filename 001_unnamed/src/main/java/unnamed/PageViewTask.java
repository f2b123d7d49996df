/*
 * Background job that records a page view for an activity that is held only weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class PageViewTask implements Runnable
{
    public final Analytics tracker;
    
    /**
     * If the activity has been garbage collected by the time the task runs, run() returns without
     * recording anything.
     */
    public final WeakReference activityRef;
    
    public final boolean fromResume;
    
    public final Context appContext;
    
    public PageViewTask(final Analytics tracker, final WeakReference activityRef,
            final boolean fromResume, final Context appContext)
    {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.fromResume = fromResume;
        this.appContext = appContext;
    }
    
    @Override
    public void run()
    {
        Activity activity = (Activity) activityRef.get();
        if (activity == null)
        {
            return;
        }
        
        Class clz = activity.getClass();
        if (clz == null)
        {
            return;
        }
        
        String activityClass = activity.getClass().getName();
        // The timestamp is taken when the task runs, not when it is constructed.
        long currentTimestampMs = System.currentTimeMillis();
        // The start line is logged only for views that did not come from a resume. Both kinds are
        // still passed to the page tracker.
        if (!fromResume)
        {
            StatSwitch.getInstance()
                    .log("Start page view " + clz.getSimpleName());
        }
        
        // The page tracker receives the fully qualified class name, while the log line above uses
        // the simple name.
        Analytics.getPageTracker(tracker).onPageView(appContext, activityClass,
                currentTimestampMs, fromResume);
    }
}
