/*
 * Turns a Maybe source into a Completable that drops any success value. Each subscriber gets an
 * AdapterObserver that forwards onSubscribe once and maps both onSuccess and onComplete to a
 * downstream onComplete. It passes errors through and also serves as the downstream's Disposable.
 * fuseToMaybe exposes the same source as a Maybe through MaybeIgnoreElement.
 */
package unnamed;

/**
 * A Completable wrapping a Maybe and ignoring its resulting value.
 *
 * @param <T> the value type of the upstream
 */
public final class SingleSourceAdapter<T> extends Completable implements FuseToMaybe<T> {

    public final MaybeSource<T> source;

    public SingleSourceAdapter(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public Maybe<T> fuseToMaybe() {
        return RxJavaPlugins.onAssembly(new MaybeIgnoreElement(source));
    }
    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new AdapterObserver<T>(observer));
    }

    static final class AdapterObserver<T> implements MaybeObserver<T>, Disposable {

        public final CompletableObserver downstream;

        public Disposable upstream;

        public AdapterObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts the first Disposable only while upstream is still null, so a
            // repeated onSubscribe is rejected and the downstream is not notified twice.
            if (DisposableHelper.validate(this.upstream,d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // Setting upstream to DISPOSED on every terminal signal makes isDisposed report true
            // afterwards and releases the original Disposable.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
