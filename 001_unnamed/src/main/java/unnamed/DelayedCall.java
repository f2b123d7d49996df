/*
 * Defers a tracking call: when run, it fetches the tracker for the owning Analytics instance and
 * passes it the captured context, start time and forced flag.
 */
package unnamed;

import android.content.Context;

public class DelayedCall implements Runnable {

  public final Context context;
  public final long startTime;
  public final boolean forced;
  public final Analytics owner;

  public DelayedCall(Analytics owner, Context context, long startTime, boolean forced) {
    this.owner = owner;
    this.context = context;
    this.startTime = startTime;
    this.forced = forced;
  }

  @Override public void run() {
    Analytics.getTracker(owner).track(context, startTime, forced);
  }
}
