/*
 * Completes or fails with whichever of several completable sources signals first, then disposes
 * the rest. subscribeActual gathers the sources from the array or the iterable, hands the
 * downstream one shared CompositeDisposable, and subscribes an AmbObserver to each source. All
 * observers share one AtomicBoolean, so only the first terminal signal reaches the downstream.
 * Later errors go to RxJavaPlugins.onError and later completions are dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableAmbArray extends Completable {

    public final CompletableSource[] sources;

    public final Iterable<? extends CompletableSource> sourceIterable;

    public CompletableAmbArray(CompletableSource[] sources, Iterable<? extends CompletableSource> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(final CompletableObserver downstream) {
        CompletableSource[] sources = this.sources;
        int count;

        if (sources == null) {
            sources = new CompletableSource[8];
            count = 0;
            try {
                for (CompletableSource element : sourceIterable) {

                    if (element == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), downstream);
                        return;
                    }

                    // When the buffer is full it grows by a quarter, so 8 slots become 10, then
                    // 12, then 15.
                    if (count == sources.length) {
                        CompletableSource[] b = new CompletableSource[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = element;
                }
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other failure from the iterable goes through
                // EmptyDisposable.error, which subscribes and fails the downstream at once.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, downstream);
                return;
            }
        } else {
            count = sources.length;
        }

        final CompositeDisposable set = new CompositeDisposable();
        // The downstream gets the composite before any source is subscribed, so disposing it also
        // disposes every inner subscription added later.
        downstream.onSubscribe(set);

        final AtomicBoolean once = new AtomicBoolean();

        for (int i = 0; i < count; i++) {
            CompletableSource c = sources[i];

            // Stops subscribing further sources once a winner or the downstream has disposed the
            // set.
            if (set.isDisposed()) {
                return;
            }

            // A null entry in the array ends the race with a NullPointerException unless another
            // source has already won.
            if (c == null) {
                NullPointerException npe = new NullPointerException("One of the sources is null");
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    downstream.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }

            c.subscribe(new AmbObserver(once, set, downstream));
        }

        // With no sources there is nothing to race, so the downstream completes at once.
        if (count == 0) {
            downstream.onComplete();
        }
    }

    static final class AmbObserver implements CompletableObserver {

        public final AtomicBoolean once;

        public final CompositeDisposable set;

        public final CompletableObserver downstream;

        public Disposable upstream;

        public AmbObserver(AtomicBoolean once, CompositeDisposable set, CompletableObserver downstream) {
            this.once = once;
            this.set = set;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.upstream = d;
            set.add(d);
        }

        @Override
        public void onComplete() {
            if (once.compareAndSet(false, true)) {
                // Removing the winner's own disposable first keeps set.dispose from disposing the
                // source that just terminated, so only the losers are disposed.
                set.delete(upstream);
                set.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                set.delete(upstream);
                set.dispose();
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

    }
}
