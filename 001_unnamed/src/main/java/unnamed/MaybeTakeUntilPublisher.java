/*
 * Relays the single result of a Maybe source unless a second Publisher emits an item or completes
 * first; in that case the downstream gets onComplete, and an error from that Publisher goes
 * downstream as an error. TakeUntilMainObserver holds the main Disposable and lets both sides race
 * for one terminal event by swapping in the DISPOSED marker. TakeUntilOtherSubscriber watches the
 * other Publisher and reports back to it. Whichever side wins cancels the other.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class MaybeTakeUntilPublisher<T, U> extends AbstractMaybeWithUpstream<T, T> {

    public final Publisher<U> other;

    public MaybeTakeUntilPublisher(MaybeSource<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super T> observer) {
        TakeUntilMainObserver<T, U> parent = new TakeUntilMainObserver<T, U>(observer);
        // The downstream gets the disposer before either source starts, so it can cancel at once;
        // the other Publisher is subscribed first, so it can end the sequence before the main
        // source runs.
        observer.onSubscribe(parent);
        other.subscribe(parent.other);
        source.subscribe(parent);
    }

    static final class TakeUntilMainObserver<T, U> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {



        public static final long serialVersionUID = -2187421758664251153L;

        public final MaybeObserver<? super T> downstream;

        public final TakeUntilOtherSubscriber<U> other;

        public TakeUntilMainObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            this.other = new TakeUntilOtherSubscriber<U>(this);
        }

        public void otherError(Throwable ex) {
            // Emits only if this call is the one that disposes; when the main side already
            // delivered its signal, the error goes to the global handler instead.
            if (DisposableHelper.dispose(this)) {
                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        public void otherComplete() {
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // Also cancels the other subscription, so disposing stops both sources.
            SubscriptionHelper.cancel(other);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T value) {
            // Cancels the other side first, then getAndSet ensures only one terminal signal
            // reaches the downstream, whichever source finishes first.
            SubscriptionHelper.cancel(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            SubscriptionHelper.cancel(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onError(e);
            } else {
                // A main error that arrives after the other side has ended goes to the global
                // handler rather than being dropped.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onComplete();
            }
        }


        static final class TakeUntilOtherSubscriber<U> extends AtomicReference<Subscription>
                implements FlowableSubscriber<U> {

            public static final long serialVersionUID = -1266041316834525931L;

            public final TakeUntilMainObserver<?, U> parent;

            public TakeUntilOtherSubscriber(TakeUntilMainObserver<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests unbounded demand so the first item arrives without waiting.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object value) {
                // The first item ends the main sequence; the subscription is cancelled because no
                // further items matter.
                SubscriptionHelper.cancel(this);
                parent.otherComplete();
            }

            @Override
            public void onError(Throwable error) {
                parent.otherError(error);
            }

            @Override
            public void onComplete() {
                parent.otherComplete();
            }

        }
    }
}
