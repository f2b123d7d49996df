/*
 * Moves delivery of a single result onto a scheduler. Subscribing wraps the downstream observer in
 * Four. When the source signals, Four stores the value or error and schedules itself, and its run
 * method then forwards that stored outcome downstream on the scheduler's thread. Four is also the
 * Disposable handed downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends BaseSingle<T> {
    public final ItemFragmentCallback scheduler;
    public final OnSubscribeAction<T> source;

    /**
     * Its own AtomicReference slot holds the current disposable: first the upstream subscription,
     * then the scheduled delivery task once a result has arrived, so dispose acts on whichever is
     * held.
     */
    static final class Four<T> extends AtomicReference<Disposable> implements ResponseCallback5<T>, Disposable, Runnable {
        public static final long serialVersionUID = 3528003840217436037L;
        public final ResponseCallback5<? super T> downstream;
        public Throwable error;
        public final ItemFragmentCallback scheduler;
        public T value;

        public Four(ResponseCallback5<? super T> actual, ItemFragmentCallback scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onStart2(Disposable d) {
            // The downstream learns of the subscription only when setOnce returns true for this
            // slot.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onStart2(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onError(Throwable e) {
            // The error is stored before the task is scheduled, so run reads it when it executes.
            this.error = e;
            DisposableHelper.replace((AtomicReference) this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            DisposableHelper.replace((AtomicReference) this, this.scheduler.scheduleDirect(this));
        }

        // Delivers the stored result on the scheduler's thread
        @Override
        public void run() {
            Throwable ex = this.error;
            // A stored error takes priority; otherwise the stored value is delivered.
            if (ex != null) {
                this.downstream.onError(ex);
            } else {
                this.downstream.onSuccess(this.value);
            }
        }
    }

    public SingleObserveOn(OnSubscribeAction<T> source, ItemFragmentCallback scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> observer) {
        this.source.subscribe(new Four<>(observer, this.scheduler));
    }
}
