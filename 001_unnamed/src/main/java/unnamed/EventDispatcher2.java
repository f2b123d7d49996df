/*
 * Collects results as pooled entries in a queue and drains them on the bus's executor, handing
 * each entry to bus.onPostedEvent. The running flag, read and written under this object's lock,
 * makes onResult schedule a new drain only when none is marked active. The drain clears the flag
 * once the queue stays empty.
 */
package unnamed;

import java.util.logging.Level;

public final class EventDispatcher2 implements Runnable, ResultCallback2 {
    public final EventBus bus;

    public final EventQueue queue;
    public volatile boolean running;

    public EventDispatcher2(EventBus bus) {
        this.bus = bus;
        this.queue = new EventQueue();
    }

    @Override
    public void onResult(EventSubscription subscription, Object event) {
        PoolEntry postedEvent = PoolEntry.obtain(subscription, event);

        // Enqueue and flag check share the lock with the drain's final empty check. An entry added
        // while the drain is exiting is therefore either caught by that check or triggers a new
        // execute.
        synchronized (this) {
            queue.enqueue(postedEvent);
            if (!running) {
                running = true;
                bus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits with a timeout of 1000, so an idle drain lingers briefly instead of ending
                // at once.
                PoolEntry poolEntry = queue.poll(1000);
                if (poolEntry == null) {
                    synchronized (this) {
                        // A second poll under the lock catches an entry enqueued between the timed
                        // poll and acquiring the lock.
                        poolEntry = queue.poll();
                        if (poolEntry == null) {
                            // No longer running
                            running = false;
                            return;
                        }
                    }
                }
                bus.onPostedEvent(poolEntry);
            }
        } catch (InterruptedException e) {
            bus.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Cleared on interruption too, so the next onResult schedules a fresh drain.
            running = false;
        }
    }

}
