/*
 * Records one analytics event on whatever thread runs it. It first updates the session with the
 * event time and new-session flag, then logs a message built from the event. Finally it hands the
 * event to the dispatcher, using the session's start time as its session id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class EventPutTask implements Runnable {
    public final Analytics analytics;

    public final String label;

    public final String eventId;

    public final int eventType;

    public final Map eventParams;

    public final ReportPayload listener;

    public final Context context;

    /**
     * Used twice: to update the session and as the event time passed to dispatch.
     */
    public final long sessionTime;

    public final boolean isNewSession;

    public final boolean reportFlag;

    public EventPutTask(Analytics analytics, String label, Context context, long sessionTime,
            boolean isNewSesssion, String eventId, int eventType, Map eventParams,
            ReportPayload listener, boolean reportFlag) {
        this.analytics = analytics;
        this.label = label;
        this.context = context;
        this.sessionTime = sessionTime;
        this.isNewSession = isNewSesssion;
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventParams = eventParams;
        this.listener = listener;
        this.reportFlag = reportFlag;
    }

    @Override
    public void run() {
        String safeLabel = label;
        // A null or empty label becomes "", so the message builder and dispatcher never receive
        // null.
        if (TextUtils.isEmpty(safeLabel)) {
            safeLabel = "";
        }
        Analytics.getSessionManager(analytics).updateSession(context, sessionTime,
            isNewSession);
        String message = "Put event" + Analytics.buildEventMessage(analytics, eventId, safeLabel,
            eventType, 0L, eventParams, listener);
        StatSwitch.getInstance().logEvent(message);
        // Read after updateSession, so a new session's start time becomes the id of this event.
        long sessionId = Analytics.getSessionManager(analytics).getSessionStartTime();
        Analytics.getEventDispatcher(analytics).dispatch(context, sessionId, eventId, safeLabel,
            eventType, sessionTime, listener, eventParams, reportFlag);
    }
}
