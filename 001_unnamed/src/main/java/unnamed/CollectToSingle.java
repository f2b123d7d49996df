/*
 * Collects every item of a BaseObservable with a java.util.stream Collector and delivers the
 * finished result once, as a single-value source. The collector's supplier, accumulator and
 * finisher are fetched for each subscription, so each subscriber gets its own container through
 * CollectObserver. toFlowable builds a CollectToFlowable over the same source and collector.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collector;

/**
 * convert Observable<T> to Single<R>
 */
public final class CollectToSingle<T, A, R> extends BaseSingle<R>
        implements FlowableConvertible<R> {
    public final BaseObservable<T> source;

    public final Collector<T, A, R> collector;

    public CollectToSingle(BaseObservable<T> source, Collector<T, A, R> collector) {
        this.source = source;
        this.collector = collector;
    }

    @Override
    public BaseObservable<R> toFlowable() {
        return new CollectToFlowable<>(source, collector);
    }

    @Override
    public void subscribeActual(@NonNull ResponseCallback5<? super R> t) {
        A container;
        BiConsumer<A, T> accumulator;
        Function<A, R> finisher;
        // Any throw from the collector's functions is reported to the callback through
        // EmptyDisposable.error, and the source is then never subscribed.
        try {
            container = collector.supplier().get();
            accumulator = collector.accumulator();
            finisher = collector.finisher();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, t);
            return;
        }
        source.subscribe(new CollectObserver<>(t, container, accumulator, finisher));
    }

    static final class CollectObserver<T, A, R> implements Observer<T>, Disposable {
        public final ResponseCallback5<? super R> downstream;

        public final BiConsumer<A, T> accumulator;

        public final Function<A, R> finisher;

        public A container;

        public boolean done;

        public Disposable disposable;

        public CollectObserver(ResponseCallback5<? super R> downstream,
                        A container,
                        BiConsumer<A, T> accumulator,
                        Function<A, R> finisher) {
            this.downstream = downstream;
            this.container = container;
            this.accumulator = accumulator;
            this.finisher = finisher;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // validate keeps only the first Disposable, so onStart2 reaches the downstream once,
            // with this observer as its handle.
            if (DisposableHelper.validate(disposable, d)) {
                disposable = d;
                downstream.onStart2(this);
            }
        }

        @Override
        public void dispose() {
            disposable.dispose();
            this.disposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return disposable == DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            // The done flag makes termination happen once; completion and error both mark
            // disposable as DISPOSED, so isDisposed turns true after either.
            if (done) {
                return;
            }
            done = true;
            disposable = DisposableHelper.DISPOSED;
            // The container is nulled before the finisher runs, so it is released whatever the
            // outcome; a null result becomes a NullPointerException sent to onError instead of
            // onSuccess.
            A a = container;
            container = null;
            R r;
            try {
                r = Objects.requireNonNull(finisher.apply(a), "The finisher returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(r);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // Errors after termination cannot reach the downstream, so they go to the global
                // RxJavaPlugins handler.
                RxJavaPlugins.onError(e);
                return;
            }

            done = true;
            disposable = DisposableHelper.DISPOSED;
            container = null;
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Items after termination are dropped; an accumulator failure cancels upstream and
            // ends through onError, which sets done so any later items are ignored.
            if (done) {
                return;
            }
            try {
                accumulator.accept(container, t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                disposable.dispose();
                onError(e);
            }
        }
    }
}
