/*
 * Single-style operator that waits for the source's success value, maps it to a second source and
 * passes that source's outcome downstream. The outer observer is itself an AtomicReference holding
 * the current upstream disposable, and it is the disposable given to the downstream. The inner
 * observer swaps its own disposable into that reference, so one dispose call cancels whichever
 * stage is running. Errors from either stage or from the mapper go straight downstream.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapOperator<T, R> extends BaseSingle<R> {
    public final OnSubscribeAction<? extends T> source;
    public final Function2<? super T, ? extends OnSubscribeAction<? extends R>> mapper;

    public SingleFlatMapOperator(OnSubscribeAction<? extends T> source, Function2<? super T, ? extends OnSubscribeAction<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super R> observer) {
        this.source.subscribe(new SingleFlatMapOperator.FlatMapObserver(observer, this.mapper));
    }

    static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements ResponseCallback5<T>, Disposable {
        /**
         * A fixed serialization id, needed because AtomicReference is Serializable.
         */
        public static final long serialVersionUID = 3258103020495908596L;
        public final ResponseCallback5<? super R> downstream;
        public final Function2<? super T, ? extends OnSubscribeAction<? extends R>> mapper;

        public FlatMapObserver(ResponseCallback5<? super R> actual, Function2<? super T, ? extends OnSubscribeAction<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onStart2(Disposable d) {
            // Only the first upstream disposable is accepted, and the downstream is started once,
            // with this object as its handle.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onStart2(this);
            }

        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            OnSubscribeAction o;
            try {
                // A mapper that returns null or throws ends the chain with an error instead of
                // subscribing anything.
                o = Objects.requireNonNull(this.mapper.apply(value), "The single returned by the mapper is null");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }

            // If the downstream was disposed while the mapper ran, the mapped source is never
            // subscribed.
            if (!this.isDisposed()) {
                o.subscribe(new SingleFlatMapOperator.FlatMapObserver.InnerObserver(this, this.downstream));
            }

        }

        static final class InnerObserver<R> implements ResponseCallback5<R> {
            public final AtomicReference<Disposable> parent;
            public final ResponseCallback5<? super R> downstream;

            public InnerObserver(AtomicReference<Disposable> p, ResponseCallback5<? super R> observer) {
                this.parent = p;
                this.downstream = observer;
            }

            @Override
            public void onStart2(Disposable d) {
                // Writes into the outer reference, so disposing the outer observer now reaches the
                // inner subscription.
                DisposableHelper.replace(this.parent, d);
            }

            @Override
            public void onSuccess(R value) {
                this.downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }
        }
    }
}
