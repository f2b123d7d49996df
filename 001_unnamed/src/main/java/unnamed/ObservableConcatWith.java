/*
 * Operator that relays every item and error from the source. When the source completes, it
 * subscribes to a completable and completes the downstream only after that completable finishes. A
 * single observer serves both phases. It stores the current upstream disposable in itself, and
 * inCompletable tells which phase a callback belongs to.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableConcatWith<T> extends AbstractObservableWithUpstream<T, T> {
    public final CompletableSource other;

    public ObservableConcatWith(ObservableSource<T> source, CompletableSource other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ConcatWithObserver<T>(observer, other));
    }

    static final class ConcatWithObserver<T>
            extends AtomicReference<Disposable>
            implements Observer<T>, CompletableObserver, Disposable {

        public static final long serialVersionUID = -1953724749712440952L;

        public final Observer<? super T> downstream;

        public CompletableSource other;

        public boolean inCompletable;

        public ConcatWithObserver(Observer<? super T> downstream, CompletableSource other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The downstream receives onSubscribe only in the first phase, so subscribing to the
            // completable does not announce a second subscription.
            if (DisposableHelper.c(this, d) && !inCompletable) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // This method also receives the completable's completion, so the flag separates the
            // end of the source from the end of the whole sequence.
            if (inCompletable) {
                downstream.onComplete();
            } else {
                inCompletable = true;
                DisposableHelper.a((AtomicReference<Disposable>) this, (Disposable) null);
                CompletableSource cs = other;
                // The reference is cleared before subscribing, so the completable is not held
                // longer than needed.
                other = null;
                cs.subscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
