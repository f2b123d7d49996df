/*
 * Feeds each item to a predicate and treats a false result as a request to stop: the observer
 * disposes its upstream and runs the completion action. The done flag means at most one of the
 * error and completion callbacks is ever called. The upstream Disposable is held in the observer's
 * own reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public static final long serialVersionUID = -4403180040475402120L;
    public boolean done;
    public final Action onComplete;
    public final Consumer2<? super Throwable> onError;
    public final Predicate<? super T> onNext;

    public LambdaObserver(Predicate<? super T> onNext2, Consumer2<? super Throwable> onError2, Action onComplete2) {
        this.onNext = onNext2;
        this.onError = onError2;
        this.onComplete = onComplete2;
    }

    @Override
    public void onSubscribe(Disposable s) {
        DisposableHelper.setOnce(this, s);
    }

    @Override
    public void onNext(T t) {
        if (!this.done) {
            boolean keepGoing;
            try {
                // Example: with the predicate x < 3 and items 1, 2, 3, the third item returns
                // false, so upstream is disposed and onComplete runs. A throwing predicate instead
                // disposes upstream and routes the exception to onError.
                keepGoing = this.onNext.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                dispose();
                onError(ex);
                return;
            }
            if (!keepGoing) {
                dispose();
                onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (this.done) {
            RxJavaPlugins.onError(t);
            return;
        }
        this.done = true;
        try {
            this.onError.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // The original error and the callback's failure are reported together, so neither is
            // lost.
            RxJavaPlugins.onError(new CompositeException(t, ex));
        }
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            try {
                this.onComplete.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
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
