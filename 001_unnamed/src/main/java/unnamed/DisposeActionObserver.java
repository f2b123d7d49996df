/*
 * Wraps an Observer so that one action runs on subscription and another runs on disposal. Terminal
 * events pass through at most once. upstream also serves as the termination flag: once it holds
 * DISPOSED, after onComplete, onError or dispose, later terminal calls are dropped or routed to
 * RxJavaPlugins.
 */
package unnamed;

/**
 * Forwards to a downstream Observer, calling onSubscribe when subscribed and onDispose when disposed.
 */
public final class DisposeActionObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;
    final ThrowingConsumer2<? super Disposable> onSubscribe;
    final ThrowingRunnable2 onDispose;

    Disposable upstream;

    public DisposeActionObserver(Observer<? super T> downstream,
                            ThrowingConsumer2<? super Disposable> onSubscribe,
                            ThrowingRunnable2 onDispose) {
        this.downstream = downstream;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void onSubscribe(Disposable s) {
        try {
            onSubscribe.accept(s);
        } catch (Throwable ex) {
            // If the subscribe action throws, the upstream is disposed, this observer is marked
            // terminated, and EmptyDisposable delivers the error, so downstream still receives
            // onSubscribe before onError.
            Exceptions.r(ex);
            s.dispose();
            upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, downstream);
            return;
        }

        // validate rejects a second subscription while one is held, so downstream gets onSubscribe
        // only once.
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        Disposable s = upstream;
        // DISPOSED is stored before onDispose runs, so repeated dispose calls run it once. An
        // error from it goes to RxJavaPlugins, and the upstream is still disposed.
        if (s != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDispose.run();
            } catch (Throwable e) {
                Exceptions.r(e);
                RxJavaPlugins.onError(e);
            }
            s.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onComplete() {
        if (upstream != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        // A late error after termination is sent to RxJavaPlugins instead of being lost.
        if (upstream != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }
}
