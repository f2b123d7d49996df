/*
 * Delays subscribing to source until other signals. The first item or completion from other
 * subscribes to source once, and the source's result then reaches the downstream through a
 * ForwardingSingleObserver built with this observer. An error from other before that point goes to
 * the downstream instead, and source is then never subscribed. Disposal cancels other and disposes
 * whatever disposable this observer's atomic reference holds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class TakeUntilObservable<T, U> extends BaseSingle<T> {

    public final OnSubscribeAction<T> source;

    public final Publisher<U> other;

    public TakeUntilObservable(OnSubscribeAction<T> source, Publisher<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> observer) {
        other.subscribe(new TakeUntilObserver<>(observer, source));
    }

    static final class TakeUntilObserver<T, U> extends AtomicReference<Disposable>
            implements FlowableSubscriber<U>, Disposable {

        public static final long serialVersionUID = -8565274649390031272L;
        public final ResponseCallback5<? super T> downstream;

        public final OnSubscribeAction<T> source;

        public Subscription upstream;

        public boolean done;

        public TakeUntilObserver(ResponseCallback5<? super T> downstream, OnSubscribeAction<T> source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void onSubscribe(Subscription upstream) {
            if (SubscriptionHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;

                // The downstream gets its disposable before the unbounded request, so it can
                // dispose before any signal arrives.
                downstream.onSubscribe(this);

                upstream.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(U t) {
            // Only the first item matters: other is cancelled, and handling continues as if it had
            // completed.
            upstream.cancel();
            onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // After done, a late error cannot reach the downstream, so it goes to the global
            // RxJavaPlugins handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            source.subscribe(new ForwardingSingleObserver<T>(this, downstream));
        }

        @Override
        public void dispose() {
            upstream.cancel();
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

}
