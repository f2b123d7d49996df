/*
 * One enum constant that can act as any RxJava consumer or as a Subscription, and does nothing
 * with what it receives. On subscribe it disposes or cancels the upstream at once, and it always
 * reports itself disposed. An error is not dropped but handed to RxJavaPlugins.onError. Being an
 * enum, it has exactly one instance.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public enum NoOpObserver implements FlowableSubscriber<Object>, Observer<Object>, SingleObserver<Object>, MaybeObserver<Object>, CompletableObserver, Subscription, Disposable {
    INSTANCE;

    @SuppressWarnings("unchecked")
    public static <T> Observer<T> emptyObserver() {
        // The unchecked cast works for any T because no method here reads the items it receives.
        return (Observer<T>) INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> Subscriber<T> emptySubscriber() {
        return (Subscriber<T>) INSTANCE;
    }

    @Override
    public void dispose() {
        // no-op
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Disposing at once means the source is told to stop before it emits anything.
        d.dispose();
    }

    @Override
    public void onSuccess(Object t) {
        // nothing to do
    }

    @Override
    public void onError(Throwable e) {
        RxJavaPlugins.onError(e);
    }

    @Override
    public void onSubscribe(Subscription s) {
        s.cancel();
    }

    @Override
    public void onNext(Object e) {
        // nothing to do
    }

    @Override
    public void onComplete() {
        // nothing to do
    }

    @Override
    public void request(long n) {
        // no-op
    }

    @Override
    public void cancel() {
        // no-op
    }
}
