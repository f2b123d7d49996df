/*
 * Reports a page-view start or end event for an activity to the Analytics page tracker when run.
 * The activity is held weakly, so if it has been collected by the time the runnable runs, no event
 * is sent. The tracker receives the activity's full class name, its simple name, its title (an
 * empty string when null), the current time in milliseconds and the page info given at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class PageViewRunnable implements Runnable {

    public final Analytics tracker;

    /**
     * Held weakly so that a queued runnable does not keep a finished activity in memory.
     */
    public final WeakReference activityRef;

    public final boolean isStart;

    public final Context appContext;

    public final ReportPayload pageInfo;

    /**
     * @param analytics    event tracker
     * @param activity     activity
     * @param startOrEnd   is start enter page
     * @param context      appContext
     * @param columnParams page info
     */
    public PageViewRunnable(
            Analytics analytics, WeakReference activity, boolean startOrEnd,
            Context context, ReportPayload columnParams) {
        tracker = analytics;
        activityRef = activity;
        isStart = startOrEnd;
        appContext = context;
        pageInfo = columnParams;
    }

    @Override
    public void run() {
        Activity ac = (Activity) activityRef.get();
        if (ac == null) {
            return;
        }

        if (ac.getClass() == null) {
            return;
        }

        String packageName = ac.getClass().getName();
        String activityName = ac.getClass().getSimpleName();
        CharSequence title = ac.getTitle();
        String titleString = "";
        if (title != null) {
            titleString = title.toString();
        }
        // Only end events are also logged through StatSwitch.
        if (!isStart) {
            StatSwitch.getInstance().log("End page view "
                    + ac.getClass().getSimpleName());
        }
        long currentTime = System.currentTimeMillis();

        Analytics.getPageTracker(tracker)
                .onPageEvent(appContext, packageName, activityName, titleString, currentTime,
                        isStart, pageInfo);
    }
}
