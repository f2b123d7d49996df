/*
 * Runnable that logs an end event and passes it to the analytics recorder together with the
 * session's start time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class SessionEndTask implements Runnable {
  public final Analytics manager;
  public final String page;
  public final String eventName;
  public final Map params;
  public final ReportPayload config;
  public final Context context;
  public final long timestamp;
  public final boolean urgent;

  public SessionEndTask(Analytics manager, String page, String eventName, Map params,
      ReportPayload config, Context context, long timestamp, boolean urgent) {
    this.manager = manager;
    this.page = page;
    this.eventName = eventName;
    this.params = params;
    this.config = config;
    this.context = context;
    this.timestamp = timestamp;
    this.urgent = urgent;
  }

  @Override
  public void run() {
    // A null or empty page becomes an empty string, so neither the log text nor the recorder
    // receives null.
    String requestPage = TextUtils.isEmpty(page) ? "" : page;
    // The start time is read when the task runs, not when it is created, so it reflects the
    // session as it stands at that moment.
    long sessionStartTime = Analytics.getSession(manager).getSessionStartTime();

    HiAnalyticsHelper.getInstance().log("End event" + Analytics
        .describeEvent(manager, eventName, requestPage, 1, -1L, params, config));

    Analytics.getRecorder(manager)
        .record(context, sessionStartTime, eventName, requestPage, timestamp, config, params, urgent);
  }
}
