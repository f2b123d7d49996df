/*
 * Maybe built on a CompletableSource that turns the source's error into a success value.
 * Subscribing wraps the observer in OnErrorReturnObserver, which forwards completion as an empty
 * completion. Errors pass through the mapper, and the mapper's result is emitted through
 * onSuccess. The wrapper itself is handed downstream as the Disposable.
 */
package unnamed;

import java.util.Objects;

public final class SingleOnErrorReturn2<T> extends Maybe<T> {
    public final Function2<? super Throwable, ? extends T> mapper;

    public final CompletableSource source;

    public SingleOnErrorReturn2(CompletableSource completableSource, Function2<? super Throwable, ? extends T> function2) {
        this.source = completableSource;
        this.mapper = function2;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> maybeObserver) {
        this.source.subscribe(new OnErrorReturnObserver(maybeObserver, this.mapper));
    }

    static final class OnErrorReturnObserver<T> implements CompletableObserver, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final Function2<? super Throwable, ? extends T> itemFunction;
        public Disposable upstream;

        public OnErrorReturnObserver(MaybeObserver<? super T> maybeObserver, Function2<? super Throwable, ? extends T> function2) {
            this.downstream = maybeObserver;
            this.itemFunction = function2;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The upstream is stored and the downstream subscribed only when
            // DisposableHelper.validate accepts the incoming disposable.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            Object obj;
            try {
                // A mapper that returns null makes requireNonNull throw a NullPointerException,
                // which is caught below like any other mapper failure.
                obj = Objects.requireNonNull(this.itemFunction.apply(th), "The itemSupplier returned a null value");
            } catch (Throwable th2) {
                // Failures first go to Exceptions.throwIfFatal. Otherwise the downstream gets a
                // CompositeException holding both the original error and the mapper's, for example
                // an IOException and the NullPointerException from a null result.
                Exceptions.throwIfFatal(th2);
                this.downstream.onError(new CompositeException(th, th2));
                return;
            }
            this.downstream.onSuccess((T) obj);
        }

        /**
         * Both dispose methods forward to upstream, which is assigned only in onSubscribe.
         */
        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
