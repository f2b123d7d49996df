/*
 * Captures the arguments for ending one page view and, when run, logs the page name through
 * StatSwitch and passes everything to the owner's page tracker.
 */
package unnamed;

import android.content.Context;

public class EndPageViewTask2 implements Runnable {
  public final Analytics owner;
  public final String   pageName;
  public final Context  context;
  public final String   referrer;
  /**
   * Fixed when the task is built, so any delay before run does not change the time that is
   * reported.
   */
  public final long     timestamp;
  public final ReportPayload     info;
  public final boolean  isFinal;

  public EndPageViewTask2(Analytics owner, String pageName, Context context, String referrer, long timestamp, ReportPayload info, boolean isFinal) {
    this.owner     = owner;
    this.pageName  = pageName;
    this.context   = context;
    this.referrer  = referrer;
    this.timestamp = timestamp;
    this.info      = info;
    this.isFinal   = isFinal;
  }

  @Override
  public void run() {
      StatSwitch sm = StatSwitch.getInstance();
      sm.log("End page view " + pageName);
    Analytics.getPageTracker(owner).endPageView(context, pageName, pageName, referrer, timestamp, info, isFinal);
  }
}
