/*
 * Turns a Maybe into a Completable: the value, if any, is mapped to a CompletableSource whose
 * completion or error becomes the result. One FlatMapObserver subscribes first to the Maybe and
 * then to the inner source, holding the current Disposable in its AtomicReference so disposing
 * downstream cancels whichever stage is active. An empty Maybe completes downstream directly.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeFlatMapCompletable<T> extends Completable {
    public final MaybeSource<T> source;

    public final Function<? super T, ? extends CompletableSource> mapper;

    public MaybeFlatMapCompletable(MaybeSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        FlatMapObserver<T> parent = new FlatMapObserver<>(s, mapper);
        // Downstream gets the disposable before the source is subscribed, so it can cancel from
        // the start.
        s.onSubscribe(parent);
        source.subscribe(parent);
    }

    static final class FlatMapObserver<T> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, CompletableObserver, Disposable {

        public static final long serialVersionUID = -2177128922851101253L;

        public final CompletableObserver downstream;

        public final Function<? super T, ? extends CompletableSource> mapper;

        public FlatMapObserver(CompletableObserver actual, Function<? super T, ? extends CompletableSource> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps in the inner source's Disposable without disposing the Maybe's, which
            // has already delivered its value by then.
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
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T t) {
            CompletableSource cs;

            try {
                // A throwing or null-returning mapper is routed to onError, so downstream receives
                // the failure instead of the caller.
                cs = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }

            // Skips the inner subscription if downstream disposed while the mapper ran.
            if (!isDisposed()) {
                cs.subscribe(this);
            }
        }
    }
}
