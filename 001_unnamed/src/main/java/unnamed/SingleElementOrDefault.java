/*
 * Turns an observable source into a single. Each item overwrites the stored one, and on completion
 * the last item is emitted as success. With no item the default value is used, and with neither
 * the result is a NoSuchElementException. After any terminal event the upstream field holds the
 * DISPOSED marker, so isDisposed reports true.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleElementOrDefault<T> extends Single<T> {
    public final ObservableSource2<T> source;
    public final T defaultValue;

    public SingleElementOrDefault(ObservableSource2<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleElementObserver<>(observer, defaultValue));
    }

    static final class SingleElementObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public Disposable upstream;

        public T item;

        public SingleElementObserver(SingleObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // Later items replace earlier ones. For example, items 1, 2, 3 followed by completion
            // give success with 3.
            item = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            // The stored item is dropped on error, so it is neither emitted nor kept afterwards.
            item = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = item;
            if (v != null) {
                item = null;
                downstream.onSuccess(v);
            } else {
                // For example, an empty source with default 7 succeeds with 7, and with a null
                // default it fails.
                v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }
    }
}
