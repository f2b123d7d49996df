/*
 * Merges an iterable of completable sources into one completion. It subscribes to each source as
 * the iterator yields it, collects errors in a shared AtomicThrowable, and tracks outstanding work
 * in a wip counter passed to every MergeObserver. The CompositeDisposable given to the downstream
 * holds the inner subscriptions, and disposing it stops the loop at its next check.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableMergeIterable extends Completable {

    public final Iterable<? extends CompletableSource> sources;

    public CompletableMergeIterable(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        final CompositeDisposable set = new CompositeDisposable();

        // onSubscribe comes first so the downstream can dispose before or during iteration.
        s.onSubscribe(set);

        Iterator<? extends CompletableSource> it;

        try {
            // If getting the iterator fails, the method ends with onError before any source is
            // subscribed.
            it = Objects.requireNonNull(sources.iterator(), "The source iterator returned is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            s.onError(e);
            return;
        }

        // Starts at 1 for the loop itself, which gives up its share only after iteration ends.
        final AtomicInteger wip = new AtomicInteger(1);

        final AtomicThrowable errors = new AtomicThrowable();

        set.add(new CompletableMergeObservers.ErrorHandler(errors));

        for (; ; ) {
            if (set.isDisposed()) {
                return;
            }

            boolean b;

            try {
                b = it.hasNext();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A failure in hasNext or next is recorded and stops iteration; sources already
                // subscribed are not disposed here.
                errors.addThrowableOrReport(e);
                break;
            }

            if (!b) {
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            CompletableSource c;

            try {
                c = Objects.requireNonNull(it.next(), "The iterator returned a null CompletableSource");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                errors.addThrowableOrReport(e);
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            // Incremented before subscribing, so the count already includes this source when it
            // starts.
            wip.getAndIncrement();

            c.subscribe(new CompletableMergeObservers.MergeObserver(s, set, errors, wip));
        }

        // Example: with two sources subscribed, wip reached 3, and this decrement brings it to 2
        // unless the observers have already lowered it. When the counter hits 0, the downstream
        // gets the collected error or completion.
        if (wip.decrementAndGet() == 0) {
            errors.tryTerminateConsumer(s);
        }
    }
}
