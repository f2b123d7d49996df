/*
 * Folds all items of a publisher into one value, starting from a seed that seedSupplier produces
 * anew for each subscription; SeedReducer.ReduceSeedObserver applies the reducer and signals the
 * observer.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;

public final class ReduceSeedSingle<T, R> extends BaseSingle<R> {
    public final Publisher<T> source;

    public final BaseSupplier<R> seedSupplier;

    public final ThrowingBiFunction<R, ? super T, R> reducer;

    public ReduceSeedSingle(Publisher<T> source, BaseSupplier<R> seedSupplier, ThrowingBiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super R> observer) {
        R seed;
        try {
            // A null seed or a throwing supplier fails the observer at once, and the source is
            // then never subscribed.
            seed = Objects.requireNonNull(this.seedSupplier.get(), "The seedSupplier returned a null value");
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            EmptyDisposable.error(error, observer);
            return;
        }

        this.source.subscribe(new SeedReducer.ReduceSeedObserver<>(observer, this.reducer, seed));

    }
}
