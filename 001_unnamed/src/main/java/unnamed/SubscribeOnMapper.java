/*
 * Completable that waits for one success value from a SingleSource, maps it through the mapper to
 * a CompletableSource, subscribes to that, and passes its completion or error downstream. One
 * inner observer serves both as the single's observer and as the completable's, and its own
 * reference holds the current upstream handle. The downstream gets that observer as its handle
 * before the source is subscribed, so dispose goes through the same reference.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the success value of a source to a CompletableSource and relays its
 * completion or error to the downstream.
 */
public final class SubscribeOnMapper<T> extends Completable {

    public final SingleSource<T> source;
    public final Function2<? super T, ? extends CompletableSource> mapper;

    public SubscribeOnMapper(SingleSource<T> source, Function2<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        SingleFlatMapCompletableObserver<T> parent = new SingleFlatMapCompletableObserver<T>(observer, mapper);
        observer.onStart2(parent);
        source.subscribe(parent);
    }

    static final class SingleFlatMapCompletableObserver<T>
            extends AtomicReference<Disposable>
            implements SingleObserver<T>, CompletableObserver, Disposable {

        public static final long serialVersionUID = -2177128922851101253L;
        public final CompletableObserver actual;

        public final Function2<? super T, ? extends CompletableSource> mapper;

        public SingleFlatMapCompletableObserver(CompletableObserver actual,
                                         Function2<? super T, ? extends CompletableSource> mapper) {
            this.actual = actual;
            this.mapper = mapper;
        }

        @Override
        public void onStart2(Disposable d) {
            // Once each source calls onStart2, the single's handle and later the inner source's
            // handle land in this one reference, the latter replacing the former.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            actual.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            CompletableSource cs;

            // A mapper that throws or returns null becomes an onError to the downstream, after
            // Exceptions.throwIfFatal has checked the error.
            try {
                cs = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // If the observer was disposed while mapping, the inner source is never subscribed and
            // the downstream receives no further signal.
            if (!isDisposed()) {

                cs.subscribe(this);

            }

        }
    }

}
