/*
 * Wraps a subject so that its onSubscribe, onNext, onError and onComplete reach the wrapped
 * subject from one thread at a time. The first caller sets emitting under the lock and delivers
 * directly. Concurrent callers append a notification to the shared queue instead, and the emitting
 * thread drains it in emitLoop by replaying each entry through test. State queries and
 * subscriptions go straight to the wrapped subject.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Wraps another Subject and serializes access to the onXXX methods.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T>
        extends AbstractSubject<T> implements AppendOnlyBuffer.Predicate<Object> {

    public final AbstractSubject<T> actual;

    /**
     * Set while a thread is delivering to actual; it is read and written only inside synchronized
     * blocks.
     */
    public boolean emitting;
    /** Guarded by this. */
    public AppendOnlyBuffer<Object> queue;

    /**
     * Volatile, so the first check in each method can skip the lock once a terminal event has
     * arrived; each method checks it again inside the lock.
     */
    public volatile boolean done;

    public SerializedObserver(AbstractSubject<T> actual) {
        this.actual = actual;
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
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public void onSubscribe(Disposable s) {
        boolean cancel;
        // Once terminated, a new subscription is disposed immediately instead of reaching actual.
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
                        q.add(NotificationLite.disposable(s));
                        return;
                    }
                    cancel = false;
                    emitting = true;
                }
            }
        }

        if (cancel) {
            s.dispose();
        } else {
            actual.onSubscribe(s);
            // Drains whatever other threads queued while actual.onSubscribe ran.
            emitLoop();
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        actual.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return actual.hasObservers();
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
        // emitting is left set here, and done already blocks later calls, so nothing more reaches
        // actual after completion.
        actual.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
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
                    // The error goes in through setFirst rather than add, unlike the other queued
                    // notifications.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        // This is reached only when another thread set done between the unlocked check and the
        // lock, so the error goes to RxJavaPlugins instead of actual.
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
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<Object>(4);
                    queue = q;
                }
                NotificationLite.A(t);
                q.add(t);
                return;
            }
            emitting = true;
        }

        actual.onNext(t);
        // Example: thread A delivers x while thread B's onNext(y) queues y. This call then finds
        // [y], replays it, loops, sees a null queue and clears emitting.
        emitLoop();
    }

    public void emitLoop() {
        for (;;) {
            AppendOnlyBuffer<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // The queue is detached under the lock and replayed outside it. Other threads can
                // start a new queue during the replay, so the loop repeats until none was added.
                queue = null;
            }
            q.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object o) {
        // The boolean result is passed back to the buffer's forEachWhile.
        return NotificationLite.b(o, actual);
    }
}
