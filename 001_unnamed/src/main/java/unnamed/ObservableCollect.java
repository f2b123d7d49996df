/*
 * Creates a fresh container for each subscriber from initialSupplier, then subscribes a
 * CollectObserver to the source. That observer feeds every item into the container through the
 * collector. On completion it emits the container once and then completes. An exception from the
 * collector disposes the upstream and becomes onError, and the done flag lets only the first
 * terminal signal reach downstream.
 */
package unnamed;

import java.util.Objects;

/**
 * Collect the upstream items into a single mutable data structure and emit it when the upstream completes.
 *
 * @param <T> the upstream value type
 * @param <U> the collection type
 */
public final class ObservableCollect<T, U> extends AbstractObservableWithUpstream<T, U> {

    public final Supplier<? extends U> initialSupplier;
    public final BiConsumer<? super U, ? super T> collector;

    public ObservableCollect(ObservableSource<T> source, Supplier<? extends U> initialSupplier, BiConsumer<? super U, ? super T> collector) {
        super(source);
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        // If the supplier throws or returns null, the error goes to the observer through
        // EmptyDisposable and the source is never subscribed. throwIfFatal rethrows fatal errors
        // instead.
        U u;
        try {
            u = Objects.requireNonNull(initialSupplier.get(), "The initialSupplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.subscribe(new CollectObserver<>(observer, u, collector));
    }

    static final class CollectObserver<T, U> implements Observer<T>, Disposable {
        public final Observer<? super U> downstream;
        public final BiConsumer<? super U, ? super T> collector;
        public final U collection;

        public Disposable upstream;

        public boolean done;

        public CollectObserver(Observer<? super U> downstream, U collection, BiConsumer<? super U, ? super T> collector) {
            this.downstream = downstream;
            this.collector = collector;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable once upstream is set, so downstream receives
            // onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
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
        public void onNext(T value) {
            // After a collector failure, done is set, so later items are ignored.
            if (done) {
                return;
            }

            try {
                collector.accept(collection, value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.upstream.dispose();
                onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors arriving after termination go to the global RxJavaPlugins handler instead of
            // downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // The same container instance built up by onNext is emitted as the single value.
            downstream.onNext(collection);
            downstream.onComplete();
        }
    }
}
