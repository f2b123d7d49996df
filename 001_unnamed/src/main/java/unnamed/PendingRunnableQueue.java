/*
 * Task3 that either runs a runnable at once, when ready is true, or stores it in pending; enqueue
 * does the check and the add under lock and returns this for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PendingRunnableQueue extends Task3 {

    public final List<Runnable> pending = new ArrayList<Runnable>();

    public final Object  lock = new Object();

    public boolean ready = false;

    @Override
    public final boolean isReady() {
        return ready;
    }

    @Override
    public final Task3 enqueue(final Runnable runnable) {
        synchronized (lock) {
            if (ready) {
                // Runs on the caller's thread while lock is still held.
                runnable.run();
            } else {
                pending.add(runnable);
            }
            return this;
        }
    }
}
