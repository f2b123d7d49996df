/*
 * Virtual-time scheduler: work queued by its workers runs only when the clock is advanced or
 * triggerActions is called. The clock is a nanosecond value, and due tasks run in order of time,
 * then scheduling sequence, on the calling thread. Workers add TimedRunnables to the shared
 * priority queue, and runUntil pops and runs them.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TestScheduler extends ItemFragmentCallback {
    /**
     * The priority queue is ordered by TimedRunnable.compareTo; 11 is only its initial capacity.
     */
    public final Queue<TimedRunnable> queue = new PriorityBlockingQueue<>(11);

    public volatile long time;

    /**
     * Gives each scheduled task a sequence number so tasks with equal times run first-in,
     * first-out.
     */
    public long sequenceCounter;

    public TestScheduler() {
    }

    public TestScheduler(long delayTime, TimeUnit unit) {
        // Starts the virtual clock at the given offset instead of zero.
        time = unit.toNanos(delayTime);
    }

    @Override
    public long now(@NonNull TimeUnit unit) {
        return unit.convert(time, TimeUnit.NANOSECONDS);
    }

    public void advanceBy(long delayTime, TimeUnit unit) {
        // The target is relative to the current clock. Example: time=1e9 ns and advanceBy(500,
        // MILLISECONDS) runs everything up to 1.5e9 ns.
        advanceTo(time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    public void advanceTo(long delayTime, TimeUnit unit) {
        runUntil(unit.toNanos(delayTime));
    }

    public void triggerActions() {
        // Runs only tasks already due without moving the clock.
        runUntil(time);
    }

    private void runUntil(long next) {
        while (true) {
            TimedRunnable current = queue.peek();
            // Stops at the first task later than the target. Tasks added by running tasks are
            // picked up in the same loop if they are due.
            if (current == null || current.time > next) {
                break;
            }
            // Immediate tasks carry time 0, so the clock keeps its current value instead of
            // jumping back to 0.
            time = current.time == 0 ? this.time : current.time;
            // The task is removed before it runs, so a task that reschedules itself does not see
            // its own entry still queued.
            queue.remove(current);

            // Tasks from a disposed worker are dropped silently.
            if (!current.scheduler.disposed) {
                current.run.run();
            }
        }
        // After all due tasks run, the clock lands exactly on the target.
        time = next;
    }

    @NonNull
    @Override
    public Worker createWorker() {
        return new TestWorker();
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final TestWorker scheduler;
        public final long time;
        public final Runnable run;
        public final long count;

        public TimedRunnable(TestWorker scheduler, long time, Runnable run, long count) {
            this.time = time;
            this.run = run;
            this.scheduler = scheduler;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Equal times fall back to the sequence count, which keeps scheduling order.
            if (time == o.time) {
                return Long.compare(count, o.count);
            }
            return Long.compare(time, o.time);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", time, run.toString());
        }
    }

    final class TestWorker extends Worker {

        public volatile boolean disposed;

        @NonNull
        @Override
        public Disposable schedule2(@NonNull Runnable run) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Immediate work is stamped with time 0, so it sorts ahead of every delayed task and
            // among other immediates by sequence.
            TimedRunnable timedRunnable = new TimedRunnable(this, 0, run, sequenceCounter++);
            queue.add(timedRunnable);

            // When run, QueueRemove takes this task out of the queue. It is passed to
            // EmptyDisposable2.wrap to build the returned Disposable.
            return EmptyDisposable2.wrap(new QueueRemove(timedRunnable));
        }

        @Override
        public void dispose() {
            // Only sets the flag. Queued tasks stay in the queue but are skipped when reached.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable run, long delayTime, @NonNull TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // The delay is added to the current virtual time. Example: time=100 ns and a 5
            // microsecond delay give 5100 ns.
            TimedRunnable timedRunnable = new TimedRunnable(this, time + unit.toNanos(delayTime), run, sequenceCounter++);
            queue.add(timedRunnable);

            return EmptyDisposable2.wrap(new QueueRemove(timedRunnable));
        }

        @Override
        public long now(@NonNull TimeUnit unit) {
            return TestScheduler.this.now(unit);
        }

        final class QueueRemove implements Runnable {
            public final TimedRunnable scheduled;

            public QueueRemove(TimedRunnable scheduled) {
                this.scheduled = scheduled;
            }

            @Override
            public void run() {
                queue.remove((scheduled));
            }
        }
    }

}
