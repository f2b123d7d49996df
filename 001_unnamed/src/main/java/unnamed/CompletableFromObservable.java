/*
 * Turns an ObservableSource into a Completable by subscribing a wrapper that drops every item and
 * passes on only completion or an error. The wrapper keeps the upstream Disposable from
 * onSubscribe and hands itself downstream, so disposing the Completable's subscription disposes
 * the source.
 */
package unnamed;

/**
 * Convert an ObservableSource into a Completable and
 * ignore its all normal signals.
 *
 */
public final class CompletableFromObservable<T> extends Completable implements ObservableConvertible<T> {

    public final ObservableSource<T> source;

    public CompletableFromObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public BaseObservable<T> toObservable() {
        // toObservable does not reuse this object; it builds an IgnoreElementsObservable over the
        // same source and passes it through RxJavaPlugins.c.
        return RxJavaPlugins.c(new IgnoreElementsObservable<>(source));
    }

    @Override
    public void subscribeActual(CompletableObserver co) {
        source.subscribe(new FromObservableObserver<>(co));
    }

    static final class FromObservableObserver<T> implements Observer<T>, Disposable {

        public final CompletableObserver co;

        /**
         * Set in onSubscribe. dispose and isDisposed read it, so they rely on onSubscribe having
         * run first.
         */
        public Disposable d;

        public FromObservableObserver(CompletableObserver co) {
            this.co = co;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.d = d;
            co.onSubscribe(this);
        }

        @Override
        public void dispose() {
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return d.isDisposed();
        }

        @Override
        public void onComplete() {
            co.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            co.onError(e);
        }

        @Override
        public void onNext(T t) {
            // deliberately ignored
        }
    }
}
