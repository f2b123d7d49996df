/*
 * Completable wrapper that turns chosen errors into completion. Each subscription wraps the
 * downstream observer and passes subscribe and complete signals through unchanged. On error it
 * asks the predicate whether to complete instead.
 */
package unnamed;

public final class ObservableOnErrorComplete extends Completable {

    public final CompletableSource source;
    public final ItemPredicate<? super Throwable> predicate;

    public ObservableOnErrorComplete(CompletableSource source, ItemPredicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        source.subscribe(new ErrorCompleteObserver(s));
    }

    final class ErrorCompleteObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public ErrorCompleteObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            boolean b;

            try {
                b = predicate.test(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the predicate itself throws, downstream gets both the original and the new
                // error.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // True completes normally and false forwards the original error. Example: a predicate
            // that returns true for IOException turns an IOException into onComplete.
            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(e);
            }
        }
    }
}
