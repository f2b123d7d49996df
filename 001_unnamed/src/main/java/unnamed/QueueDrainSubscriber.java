/*
 * Base for observers that deliver values downstream under the inherited wip counter. The caller
 * that raises wip from 0 to 1 may emit directly, while other callers queue their value. Whichever
 * caller ends up holding wip runs DrainUtils.drainLoop, which receives this object as the source
 * of the cancelled, done and error state.
 */
package unnamed;

public abstract class QueueDrainSubscriber<T, U, V> extends PaddedLongs implements Observer<T>, DrainHelper<U, V> {

    public final Observer<? super V> downstream;

    public final PollableQueue<U> queue;

    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;

    public QueueDrainSubscriber(Observer<? super V> actual, PollableQueue<U> queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void accept(Observer<? super V> a, U v) {

    }

    @Override
    public final boolean done() {
        return done;
    }

    @Override
    public final Throwable error() {
        return error;
    }

    @Override
    public final boolean enter() {
        // True only for the caller that raised wip from 0. That caller now owns the drain.
        return wip.getAndIncrement() == 0;
    }

    @Override
    public final int leave(int m) {
        // Adds m and returns the new count. After a fast-path emit calls leave(-1), a result of 0
        // means no other caller queued anything, and a result of 1 or more means values are
        // waiting.
        return wip.addAndGet(m);
    }

    public final void emitWithQueue(U v, boolean empty, Disposable D) {
        final Observer<? super V> s = downstream;
        final PollableQueue<U> q = queue;

        // Fast path: winning the CAS from 0 to 1 lets this call deliver v without queueing. If
        // leave(-1) does not reach 0, other callers queued values meanwhile and this thread falls
        // through to drain them.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            accept(s, v);

            if (leave(-1) == 0) {
                return;
            }
        } else {
            // Slow path: the value is queued first. The drain runs only if this caller is the one
            // that raises wip from 0.
            q.offer(v);
            if (!enter()) {
                return;
            }
        }

        DrainUtils.drainLoop(q, s, empty, D, this);
    }

    public final void emitWithFastPath(U v, boolean empty, Disposable D) {
        final Observer<? super V> s = downstream;
        final PollableQueue<U> q = queue;

        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            // Delivers v directly only when the queue is empty, so values already waiting are not
            // overtaken. Otherwise v is queued and this thread, which still holds wip, drains in
            // order.
            if (q.isEmpty()) {
                accept(s, v);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                q.offer(v);
            }

        } else {
            q.offer(v);
            if (!enter()) {
                return;
            }
        }

        DrainUtils.drainLoop(q, s, empty, D, this);
    }
}
