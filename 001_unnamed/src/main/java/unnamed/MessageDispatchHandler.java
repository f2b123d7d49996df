/*
 * Batches events from any thread onto a single Looper. onResult queues a pooled entry and posts a
 * handler message only when none is pending; handleMessage then drains the queue on the looper
 * thread and hands each entry to the EventDispatcher. The scheduled flag, checked and set under
 * this object's lock in onResult, keeps onResult from posting a second message while one is
 * pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class MessageDispatchHandler extends Handler implements ResultCallback2 {
    public boolean scheduled;
    public final EventDispatcher listener;
    /**
     * Time budget for each message; once it is spent, the remaining entries wait for a fresh
     * message, so other work on the looper can run in between.
     */
    public final int maxBatchMillis;
    public final EventQueue queue;

    public MessageDispatchHandler(EventDispatcher listener, Looper looper, int maxBatchMillis) {
        super(looper);
        this.listener = listener;
        this.maxBatchMillis = maxBatchMillis;
        queue = new EventQueue();
    }

    @Override
    public void onResult(EventSubscription subscription, Object event) {
        PoolEntry entry = PoolEntry.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(entry);
            if (!scheduled) {
                scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new WrappedRuntimeException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        try {
            long started = SystemClock.uptimeMillis();
            // Deliver queued events until the time budget is used up, then reschedule
            while (true) {
                PoolEntry entry = queue.poll();
                if (entry == null) {
                    // Check again, this time in synchronized
                    synchronized (this) {
                        // Polling again under the lock closes the gap in which onResult enqueues
                        // after the first poll but still sees scheduled as true and posts nothing.
                        entry = queue.poll();
                        if (entry == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }
                listener.onPostedEvent(entry);
                // Example: with maxBatchMillis 10, an event that finishes 12 ms after the start
                // ends this batch and posts another message.
                if (SystemClock.uptimeMillis() - started >= maxBatchMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new WrappedRuntimeException("Could not send handler message");
                    }
                    scheduled = true;
                    return;
                }
            }
        } catch (Throwable e) {
            // Cleared so that a later onResult can post again after an exception escapes this
            // handler.
            scheduled = false;
            throw e;
        }
    }
}
