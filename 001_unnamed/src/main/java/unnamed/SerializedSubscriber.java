/*
 * Wraps a FlowableProcessorBase so that its signal methods are never run by two threads at once.
 * The first caller sets emitting and calls the wrapped processor directly. Callers that arrive
 * while emitting is set append their signal to a shared buffer instead. drainLoop then replays
 * those buffers until none is left and clears emitting. The volatile done flag is checked before
 * and again inside the lock, so terminal signals are accepted only once.
 */
package unnamed;

import androidx.annotation.Nullable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber<T> extends FlowableProcessorBase<T> {
    /**
     * Set by the first onComplete or onError; afterwards onNext is dropped and onSubscribe
     * cancels.
     */
    public volatile boolean done;
    /**
     * Holds signals that arrived while another thread was emitting; it is created with capacity 4
     * on first use.
     */
    public AppendOnlyBuffer<Object> queue;
    public boolean emitting;
    public final FlowableProcessorBase<T> actual;

    /**
     * Wraps the given processor so that the calls made to it are serialized.
     */
    public SerializedSubscriber(FlowableProcessorBase<T> actual) {
        this.actual = actual;
    }

    /**
     * Each pass takes the whole buffer under the lock and forwards it outside the lock, so new
     * signals can queue meanwhile; emitting clears only when a pass finds no buffer.
     */
    public void drainLoop() {
        for (; ; ) {
            AppendOnlyBuffer<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.forwardTo(actual);
        }
    }

    @Override
    @Nullable
    public Throwable getThrowable() {
        return actual.getThrowable();
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }

    @Override
    public boolean hasSubscribers() {
        return actual.hasSubscribers();
    }

    @Override
    public void onSubscribe(final Subscription s) {
        boolean cancel;
        // A subscription arriving after termination is cancelled rather than passed on.
        if (done) {
            cancel = true;
        } else {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyBuffer<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyBuffer<Object>(4);
                            queue = q;
                        }
                        // The subscription is queued as a notification so that drainLoop delivers
                        // it in order.
                        q.add(NotificationLite.subscription(s));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }

        if (cancel) {
            s.cancel();
        } else {
            actual.onSubscribe(s);

            // Delivers any signals queued by other threads during the onSubscribe call.
            drainLoop();
        }
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        actual.subscribe(s);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            // When another thread is emitting, completion is queued and that thread's drain
            // delivers it.
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        actual.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // A second error after termination goes to RxJavaPlugins instead of the processor.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            // A thread can lose the race between the unlocked check and the lock; this recheck
            // routes its error to RxJavaPlugins.
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyBuffer<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyBuffer<Object>(4);
                        queue = q;
                    }
                    q.addError(NotificationLite.error(t));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        actual.onError(t);
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // While another thread emits, the value is buffered and that thread's drainLoop
            // forwards it.
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }
            emitting = true;
        }

        actual.onNext(t);
        // Forwards anything other threads queued during the direct onNext call.
        drainLoop();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }
}
