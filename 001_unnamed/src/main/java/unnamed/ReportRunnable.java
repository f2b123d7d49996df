/*
 * Runs one report step off the caller's thread: initialises the session tracker, reports through
 * the PageTracker's reporter, updates the session, then possibly uploads usage data. Upload is
 * throttled by the tracker's last send time so bursts of runs send at most once per 30 seconds.
 */
package unnamed;

import android.content.Context;

public class ReportRunnable implements Runnable {
    public final PageTracker manager;
    public final Context context;

    public final long timestamp;

    public final String appKey;

    public final String channel;


    public ReportRunnable(PageTracker manager, Context context, long timestamp, String appKey, String channel) {
        this.manager = manager;
        this.context = context;
        this.timestamp = timestamp;
        this.appKey = appKey;
        this.channel = channel;
    }

    @Override
    public void run() {

        SessionTracker.getInstance().init(context);

        PageTracker.getReporter(manager).report(context, timestamp, appKey, channel, 1, timestamp, null, null, false);

        SessionTracker.getInstance().updateSession(context, true, false, timestamp, false);

        // Timestamps are in milliseconds. Example: last send 60000, timestamp 100000 gives 40000 >
        // 30000, so data uploads; at 80000 the gap is 20000 and nothing is sent. The last send
        // time changes only when an upload is started.
        if (timestamp - PageTracker.getLastSendTime(manager) > 30000L && NetworkUtils.isNetworkAvailable(context)) {

            UsageManager.getInstance().uploadData(context);

            PageTracker.setLastSendTime(manager, timestamp);
        }
    }
}
