/*
 * Records an uncaught exception as a fatal event through the reporter, waits for it to be sent,
 * and then hands the same thread and throwable to the default handler that was installed when this
 * object was built.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = AppPrefsManager.joinSimpleNames(CrashHandler.class);
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final ErrorReporter reporter;
    public final StringParams config;

    public CrashHandler(@NonNull ErrorReporter reporter, @Nullable StringParams config) {
        this.reporter = reporter;
        this.config = config;
        // Captured at construction, so creating this before installing it as the default keeps the
        // earlier handler reachable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        try {
            String exceptionMessage = e.getMessage();
            TrackHelper.create(config)
                    .exception(e)
                    .setDescription(exceptionMessage)
                    .setFatal(true)
                    .dispatch(getReporter());
            // Waits on the reporter so the crash event is sent before control reaches the previous
            // handler.
            getReporter().dispatchBlocking();
        } catch (Exception ex) {
            Log2.tag(TAG).error(ex, "Couldn't track uncaught exception");
        } finally {
            // Runs in finally so the chain continues even if tracking threw; skipping this object
            // avoids it calling itself forever.
            if (getDefaultHandler() != null && getDefaultHandler() != this)
                getDefaultHandler().uncaughtException(t, e);
        }
    }

    public ErrorReporter getReporter() {
        return reporter;
    }


}
