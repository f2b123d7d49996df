/*
 * Holds the arguments of one analytics event so that they can be reported later as a Runnable. run
 * reads the session start time from Analytics and passes it, together with every captured field,
 * to ReloadableManager.reportEvent.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionStartTask implements Runnable {

    public final ReloadableManager owner;
    public final Context context;
    public final String name;
    public final String category;
    public final int type;
    public final long timestamp;
    public final String label;
    public final JSONArray params;
    public final String extra;
    public final JSONArray items;
    public final String source;
    public final Map properties;
    public final boolean flagged;
    public final JSONObject payload;
    public final String detail;

    public SessionStartTask(ReloadableManager owner, Context context, String name, String category, int type, long timestamp, String label, JSONArray params, String extra,
                     JSONArray items, String source, Map properties, boolean flagged, JSONObject payload, String detail) {
        this.owner = owner;
        this.context = context;
        this.name = name;
        this.category = category;
        this.type = type;
        this.timestamp = timestamp;
        this.label = label;
        this.params = params;
        this.extra = extra;
        this.items = items;
        this.source = source;
        this.properties = properties;
        this.flagged = flagged;
        this.payload = payload;
        this.detail = detail;

    }

    @Override
    public void run() {
        // The session time is read when the task runs, not when it was built. An event queued
        // before any session is therefore still reported if a session has started by the time it
        // runs.
        long sessionStartTime = Analytics.getInstance().getSessionStartTime();
        if (sessionStartTime <= 0) {
            // No session has started yet, so the event is dropped.
            return;
        }
        // The owner is passed explicitly because reportEvent is static.
        ReloadableManager.reportEvent(owner, context, sessionStartTime, name, category, type, timestamp, label, params, extra, items, source, properties, flagged, payload, detail);
    }
}
