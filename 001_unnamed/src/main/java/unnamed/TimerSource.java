/*
 * Runs a one-shot timer. Subscribing first hands the observer a TimerDisposable, then schedules
 * that same object as the task and stores the scheduler's handle in it. When the task runs, the
 * observer gets its single success value.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits 0L to the observer once the given delay has elapsed on the scheduler.
 */
public final class TimerSource
extends SingleBase<Long> {
    public final ItemFragmentCallback scheduler;
    public final long delay;
    public final TimeUnit unit;

    public TimerSource(long delay, TimeUnit timeUnit, ItemFragmentCallback scheduler) {
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleCallback<? super Long> observer) {
        TimerDisposable task = new TimerDisposable(observer);
        // onSubscribe comes before scheduling, so the observer already holds the task when it
        // could fire.
        observer.onSubscribe(task);
        // The scheduler's handle goes into the task's atomic reference, which both dispose and
        // isDisposed work on.
        task.replace(this.scheduler.schedule(task, this.delay, this.unit));
    }

    static final class TimerDisposable
    extends AtomicReference<ResourceHandle>
    implements ResourceHandle,
    Runnable {
        public static final long serialVersionUID = 2875964065294031672L;
        public final SingleCallback<? super Long> downstream;

        public TimerDisposable(SingleCallback<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            ResourceHandles.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return ResourceHandles.isDisposed(this.get());
        }

        @Override
        public void run() {
            // The value is always zero; only the timing carries information.
            this.downstream.onSuccess(0L);
        }

        public void replace(ResourceHandle handle) {
            ResourceHandles.replace((AtomicReference<ResourceHandle>)this, handle);
        }
    }

}
