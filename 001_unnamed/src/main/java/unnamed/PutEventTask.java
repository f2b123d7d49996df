/*
 * Records one analytics event: it refreshes the tracker's session with the event's duration, logs
 * a text description of the event, then stores the event with the session's start time through the
 * tracker's event store.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class PutEventTask implements Runnable {
    public final PageTracker statsManager;
    public final long duration;
    public final String label;
    public final Context context;
    public final String eventId;
    public final int eventType;
    public final String extra1;
    public final String extra2;
    public final int version;
    public final boolean realTime;

    public PutEventTask(PageTracker statsManager, String label, Context context, long duration, String eventId, int eventType, String extra1, String extra2, int version, boolean realTime) {
        this.statsManager = statsManager;
        this.label = label;
        this.context = context;
        this.duration = duration;
        this.eventId = eventId;
        this.eventType = eventType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.version = version;
        this.realTime = realTime;
    }

    @Override
    public void run() {
        String labelStr = label;
        // A null or empty label becomes an empty string, so the description and store never
        // receive null.
        if (TextUtils.isEmpty(labelStr)) {
            labelStr = "";
        }
        // The session is updated before its start time is read, so the stored event carries the
        // start time as it stands after this update.
        PageTracker.getSession(statsManager).updateSession(context, duration, false);
        String extraInfoStr = PageTracker.buildEventInfo(statsManager, eventId, labelStr, eventType, 0, null, null);
        HiAnalyticsHelper.getInstance().log("Put event" + extraInfoStr);

        long openTime = PageTracker.getSession(statsManager).getSessionStartTime();
        PageTracker.getEventStore(statsManager).putEvent(context, openTime, eventId, labelStr, eventType, duration, extra1, extra2, version, realTime);
    }
}
