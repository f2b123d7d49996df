/*
 * Runnable that records one analytics event. It normalises the label, tells the tracker's session
 * manager the event time, and logs a description of the event. It then stores the event with the
 * session start time, read after that notification.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class EventPutTask2 implements Runnable {
    public final PageTracker tracker;
    public final String label;
    public final Context context;
    public final long timestamp;
    public final boolean sessionFlag;
    public final String eventId;
    public final long duration;
    public final Map params;
    public final PageInfo pageInfo;
    public final boolean storeFlag;

    public EventPutTask2(PageTracker attentionPageTracker, String str, Context context, long j, boolean z, String str2, long j2, Map map, PageInfo pageInfo, boolean z2) {
        this.tracker = attentionPageTracker;
        this.label = str;
        this.context = context;
        this.timestamp = j;
        this.sessionFlag = z;
        this.eventId = str2;
        this.duration = j2;
        this.params = map;
        this.pageInfo = pageInfo;
        this.storeFlag = z2;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str;
        // TextUtils.isEmpty covers both null and "", so the session and store calls below never
        // receive a null label.
        if (TextUtils.isEmpty(this.label)) {
            str = "";
        } else {
            str = this.label;
        }
        // This runs before getSessionStartTime is read, so the stored start time reflects any
        // change onEvent makes to the session.
        PageTracker.getSessionManager(this.tracker).onEvent(this.context, this.timestamp, this.sessionFlag);
        String str2 = "Put event" + PageTracker.describeEvent(this.tracker, this.eventId, str, 1, this.duration, this.params, this.pageInfo);
        HiAnalyticsHelper.getInstance().log(str2);
        long sessionStartTime = PageTracker.getSessionManager(this.tracker).getSessionStartTime();
        PageTracker.getEventStore(this.tracker).putEvent(this.context, sessionStartTime, this.eventId, str, this.timestamp, this.duration, this.pageInfo, this.params, this.storeFlag);
    }
}
