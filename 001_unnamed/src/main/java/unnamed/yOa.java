/*
 * Folds every item of a source into one result, starting from the seed vHb. e wires a Four into
 * the source. Four keeps the running value, replaces it with reducer(value, item) for each item,
 * and on completion emits the final value once as a success. A null value marks the fold as
 * finished, so later completion or error signals are not passed on again.
 */
package unnamed;

import java.util.Objects;

public final class yOa<T, R> extends lEa<R> {
    public final R vHb;
    public final hEa<T> source;
    public final PEa<R, ? super T, R> reducer;

    /**
     * The seed must be non-null, because Four treats a null value as an already finished fold.
     */
    public yOa(hEa<T> source, R vHb, PEa<R, ? super T, R> reducer) {
        this.source = source;
        this.vHb = vHb;
        this.reducer = reducer;
    }

    @Override
    public void e(oEa<? super R> observer) {
        source.a(new yOa.Four<>(observer, reducer, vHb));
    }

    static final class Four<T, R> implements jEa<T>, yEa {
        public final oEa<? super R> downstream;
        public final PEa<R, ? super T, R> reducer;
        public R value;
        public yEa upstream;

        public Four(oEa<? super R> downstream, PEa<R, ? super T, R> reducer, R value) {
            this.downstream = downstream;
            this.value = value;
            this.reducer = reducer;
        }

        @Override
        public void a(yEa d) {
            // Only when hFa.a accepts d is it stored as upstream and this object forwarded
            // downstream as the observer's disposable.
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
            R v = value;
            if (v != null) {
                // The value is cleared before emitting, so a repeated completion finds null and
                // sends nothing.
                value = null;
                downstream.onSuccess(v);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A non-null value means no terminal signal has been sent yet, so the error goes
            // downstream exactly once; later errors go to SSa.onError.
            if (value != null) {
                value = null;
                downstream.onError(e);
            } else {
                SSa.onError(e);
            }
        }

        @Override
        public void onNext(T value) {
            R v = this.value;
            if (v != null) {
                try {
                    // For example, with a summing reducer and seed 0, items 2 and 5 take value
                    // from 0 to 2 to 7, and completion emits 7; a null from the reducer throws
                    // here and ends the fold as an error.
                    this.value = Objects.requireNonNull(reducer.apply(v, value), "The reducer returned a null value");
                } catch (Throwable ex) {
                    GEa.r(ex);
                    // Upstream is disposed first so no more items arrive; onError then clears
                    // value and reports the exception downstream.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }
    }
}
