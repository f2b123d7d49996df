/*
 * Runnable that first refreshes the tracker's session with the stored context, delay and force
 * flag. It then logs the built start event through StatSwitch and finally records a start event
 * with the same name and extra.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class StartEventTask implements Runnable {
    public final Analytics tracker;
    public final String extra;
    public final Context context;
    public final long delay;
    public final boolean force;
    public final String eventName;

    public StartEventTask(Analytics tracker, String extra, Context context, long delay, boolean force, String eventName) {
        this.tracker = tracker;
        this.extra = extra;
        this.context = context;
        this.delay = delay;
        this.force = force;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        String extra = this.extra;
        // A null or empty extra becomes an empty string, so the built event and the recorded event
        // both get the same non-null value.
        if(TextUtils.isEmpty(extra)) {
            extra = "";
        }

        Analytics.getSessionHandler(this.tracker).refreshSession(this.context, this.delay, this.force);
        String message = "Start event" + Analytics.buildEvent(this.tracker, this.eventName, extra, 1, -1L, null, null);
        StatSwitch.getInstance().log(message);

        Analytics.getEventRecorder(tracker).recordStartEvent(context, eventName, extra, delay);
    }
}
