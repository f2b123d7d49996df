/*
 * Races several single-value sources and forwards only the first success or error to the observer.
 * Sources come from the array or, when it is null, are copied from the iterable into a growable
 * array. Every inner observer shares one AtomicBoolean, which picks the winner, and one
 * CompositeDisposable, which the observer gets before any source is subscribed. The winner
 * disposes the set to cancel the losing sources. Errors that lose the race go to
 * RxJavaPlugins.onError instead of being dropped.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Signals the event of the first source Single that signals.
 */
public final class AmbObservable<T> extends BaseSingle<T> {

    public final OnSubscribeAction<? extends T>[] sources;

    public final Iterable<? extends OnSubscribeAction<? extends T>> sourcesIterable;

    public AmbObservable(OnSubscribeAction<? extends T>[] sources, Iterable<? extends OnSubscribeAction<? extends T>> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    public void subscribe(ResponseCallback5<? super T> observer) {
        OnSubscribeAction<? extends T>[] sources = this.sources;
        int count = 0;
        if (sources == null) {
            // Starting capacity of 8 for the iterable path; count tracks how many slots are
            // filled.
            sources = new OnSubscribeAction[8];
            try {
                Iterator<? extends OnSubscribeAction<? extends T>> iterator = sourcesIterable.iterator();
                while (iterator.hasNext()) {
                    OnSubscribeAction<? extends T> s = iterator.next();

                    // A null element ends the subscription with an NPE before any source has been
                    // subscribed.
                    if (s == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                        return;
                    }

                    if (count == sources.length) {
                        // Grows by a quarter, never less than 2 because count starts at 8: 8
                        // becomes 10, then 12, then 15.
                        OnSubscribeAction<? extends T>[] b = new OnSubscribeAction[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = s;
                }
            } catch (Throwable e) {
                Exceptions.r(e);
                EmptyDisposable.error(e, observer);
                return;
            }

        } else {
            // On the array path, null elements are not checked here; the loop below handles them.
            count = sources.length;
        }

        final AtomicBoolean winner = new AtomicBoolean();
        CompositeDisposable set = new CompositeDisposable();

        // The observer gets the set first, so it can dispose it and stop the race before or during
        // subscription.
        observer.onStart2(set);

        for (int i = 0; i < count; i++) {
            OnSubscribeAction<? extends T> s1 = sources[i];

            // Stops subscribing the remaining sources once the set is disposed, whether by the
            // observer or by a source that already signalled synchronously.
            if (set.isDisposed()) {
                return;
            }

            if (s1 == null) {
                set.dispose();
                NullPointerException npe = new NullPointerException("One of the sources is null");
                // The NPE competes for the same winner flag, so it reaches the observer only if no
                // source has signalled yet.
                if (winner.compareAndSet(false, true)) {
                    observer.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }

            s1.subscribeObserver(new AmbInnerObserver<>(observer, set, winner));
        }

    }

    /**
     * Inner observer for one source; its done flag is the winner flag shared with every other
     * inner observer of the same subscription.
     */
    static final class AmbInnerObserver<T> implements ResponseCallback5<T> {

        public Disposable upstream;

        public final ResponseCallback5<? super T> downstream;

        public final CompositeDisposable set;

        public final AtomicBoolean done;

        public AmbInnerObserver(ResponseCallback5<? super T> observer, CompositeDisposable set, AtomicBoolean winner) {
            this.downstream = observer;
            this.set = set;
            this.done = winner;
        }

        @Override
        public void onStart2(Disposable d) {
            this.upstream = d;
            set.d(d);
        }

        @Override
        public void onSuccess(T value) {
            // compareAndSet lets exactly one signal from any source pass; disposing the set
            // cancels the other sources before the value goes downstream.
            if (done.compareAndSet(false, true)) {
                set.e(upstream);
                set.dispose();
                downstream.onSuccess(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                set.e(upstream);
                set.dispose();
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
