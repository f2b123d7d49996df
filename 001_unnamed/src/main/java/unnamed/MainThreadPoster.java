package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Runs work on the main thread or hands it to other threads.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class MainThreadPoster
{
    /**
     * Returns whether the current thread is the main thread.
     */
    abstract public boolean isOnMainThread();

    /**
     * Posts a Runnable to the main thread.
     */
    abstract public void postOnMain(@NonNull Runnable runnablke);

    /**
     * Schedules a Runnable.
     */
    abstract public void postAtFrontOfQueue(@NonNull Runnable runnablke);

    /**
     * Runs the Runnable now if on the main thread, otherwise posts it to the
     * main thread.
     */
    public void runOnMain(@NonNull Runnable runnablke)
    {
        // On the main thread the runnable finishes before this method returns. From other threads
        // it runs later, in posting order.
        if (isOnMainThread())
        {
            // Runs inline, so any exception reaches the caller directly.
            runnablke.run();
        }
        else
        {
            postOnMain(runnablke);
        }
    }
}
