/*
 * Runnable that forwards its stored manager, context and options to
 * ReloadableManager.onSessionActive when run.
 */
package unnamed;

import android.content.Context;

public class DeferredSessionTask implements Runnable {
    public final ReloadableManager owner;
    public final Context context;
    public final SessionOptions options;

    public DeferredSessionTask(ReloadableManager provider, Context context, SessionOptions options) {
        this.owner = provider;
        this.context = context;
        this.options = options;
    }

    @Override
    public void run() {
        // A start time of zero or less means no session has started yet, so the call is skipped.
        if (Analytics.getSessionInfo().getSessionStartTime() <= 0L) {
            return;
        }
        ReloadableManager.onSessionActive(this.owner, this.context, this.options);
    }
}
