/*
 * Passes items through unchanged, but fails instead of buffering when the consumer has not asked
 * for more. The inner subscriber asks upstream for everything once and counts the downstream's
 * outstanding requests in its own AtomicLong value. Any item that arrives while that count is zero
 * cancels upstream and becomes a MissingBackpressureException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class BackpressureErrorOperator<T> extends FlowableOperator<T, T> {
    public BackpressureErrorOperator(Flowable<T> source) {
        super(source);
    }

    @Override
    public void apply(Subscriber<? super T> s) {
        this.source.subscribe(new BackpressureErrorSubscriber(s));
    }

    /**
     * The inherited long value is the downstream's unfilled request count: request raises it, and
     * each delivered item lowers it by one.
     */
    static final class BackpressureErrorSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = -3176480756392482682L;
        public boolean done;
        public final Subscriber<? super T> downstream;
        public Subscription upstream;

        public BackpressureErrorSubscriber(Subscriber<? super T> actual) {
            this.downstream = actual;
        }

        @Override // org.reactivestreams.Subscriber
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Upstream is asked for unlimited items, so the only limit on flow is the local
                // count checked in onNext.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override // org.reactivestreams.Subscriber
        public void onError(Throwable t) {
            // done lets only the first terminal event through; later errors go to RxJavaPlugins
            // and later completions are dropped.
            if (!this.done) {
                this.done = true;
                this.downstream.onError(t);
                return;
            }
            RxJavaPlugins.onError(t);
        }

        @Override // org.reactivestreams.Subscriber
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override // org.reactivestreams.Subscriber
        public void onNext(T t) {
            if (!this.done) {
                // Example: downstream requests 2. Items one and two pass and bring the count to 0,
                // and the third cancels upstream and errors.
                if (get() != 0) {
                    this.downstream.onNext(t);
                    BackpressureHelper.produced(this, 1);
                    return;
                }
                this.upstream.cancel();
                onError(new MissingBackpressureException("could not emit value due to lack of requests"));
            }
        }

        @Override // org.reactivestreams.Subscription
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.getAndAddRequest(this, n);
            }
        }

        @Override // org.reactivestreams.Subscription
        public void cancel() {
            this.upstream.cancel();
        }
    }
}
