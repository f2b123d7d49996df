/*
 * Runnable that records one analytics event. It refreshes the owner's session at the event
 * timestamp and logs a formatted description of the event. It then hands every captured field,
 * plus the current session start time, to the owner's event recorder. All values are fixed as
 * final fields when the task is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;

/**
 * Runnable to do some handling for event
 *
 */
public class EventTask implements Runnable {
    public final Analytics owner;
    public final String tag;
    public final Context context;
    public final long timestamp;
    public final String eventName;
    public final int eventType;
    public final Map params;
    public final JSONArray extras;
    public final JSONArray items;
    public final String ext1;
    public final String ext2;
    public final String ext3;
    public final boolean reportImmediately;

    public EventTask(Analytics owner, String tag, Context context, long timestamp, String eventName, int eventType, Map params, JSONArray extras, JSONArray items, String ext1, String ext2,
              String ext3, boolean reportImmediately) {
        this.owner = owner;
        this.tag = tag;
        this.context = context;
        this.timestamp = timestamp;
        this.eventName = eventName;
        this.eventType = eventType;
        this.params = params;
        this.extras = extras;
        this.items = items;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.reportImmediately = reportImmediately;
    }

    @Override
    public void run() {
        String activity = this.tag;
        // A null or empty tag becomes the empty string, so the formatter and the recorder both
        // receive a non-null activity name.
        if (TextUtils.isEmpty(activity)) {
            activity = "";
        }
        // The refresh must come before the session start time is read below, so the recorded start
        // time reflects any change this refresh makes for the event's timestamp.
        Analytics.getSessionManager(this.owner).refreshSession(this.context, this.timestamp, false);
        // This text only feeds the switch-controlled log line; the recorded event below is built
        // from the fields directly and does not depend on it.
        String message = "Put event" + Analytics.formatEvent(this.owner, this.eventName, activity, this.eventType, 0L, this.params, null);
        StatSwitch.getInstance().log(message);
        long sessionStartTime = Analytics.getSessionManager(this.owner).getSessionStartTime();
        Analytics.getEventRecorder(this.owner).recordEvent(this.context, sessionStartTime, this.eventName, activity, this.eventType, this.timestamp, this.extras, this.items, this.ext1, this.ext2, this.ext3, this.params,
                this.reportImmediately);
    }
}
