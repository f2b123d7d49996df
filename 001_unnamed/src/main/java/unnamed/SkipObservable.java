/*
 * Wraps a source so that its first skip items are dropped and later ones are passed on. Each
 * subscription through f builds a fresh SkipObserver with its own counter and hands it to the
 * source. That observer passes itself downstream and forwards dispose, isDisposed, completion and
 * errors unchanged, so only onNext is filtered.
 */
package unnamed;

public final class SkipObservable<T> extends KMa<T, T> {
    public final long skip;

    public SkipObservable(hEa<T> source, long skip) {
        super(source);
        this.skip = skip;
    }

    @Override
    public void f(jEa<? super T> t) {
        source.a(new SkipObserver<T>(t, skip));
    }

    static final class SkipObserver<T> implements jEa<T>, yEa {
        public final jEa<? super T> downstream;

        public long remaining;

        public yEa upstream;

        public SkipObserver(jEa<? super T> actual, long skip) {
            this.downstream = actual;
            this.remaining = skip;
        }

        @Override
        public void a(yEa d) {
            if (hFa.a(this.upstream, d)) {
                this.upstream = d;

                downstream.a(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Counts down once per dropped item. With skip 2, items A, B, C take remaining from 2
            // to 1, then from 1 to 0, and only C is passed on. A skip of 0 passes everything on.
            if (remaining != 0L) {
                remaining--;
            } else {
                downstream.onNext(t);
            }
        }
    }
}
