/*
 * Flowable operator that passes on at most limit items, then cancels the source and completes.
 * TakeSubscriber counts delivered items in the plain field remaining, while its AtomicLong value
 * is a separate budget of how many items may still be requested upstream, so downstream requests
 * never ask the source for more than limit in total. A limit of zero cancels at subscribe time and
 * completes without items.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class TakeOperator<T> extends FlowableOperator<T, T> {
    public final long limit;

    public TakeOperator(Flowable<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new TakeSubscriber<T>(s, limit));
    }

    static final class TakeSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = 2288246011222124525L;
        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public long remaining;

        public TakeSubscriber(Subscriber<? super T> actual, long limit) {
            this.downstream = actual;
            this.remaining = limit;
            // The request budget starts equal to limit.
            this.lazySet(limit);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validateUpstream(this.upstream, s)) {
                // With a zero limit the source is cancelled at once and the downstream gets an
                // empty completion instead of a subscription.
                if (remaining == 0L) {
                    s.cancel();
                    EmptySubscription.complete(downstream);
                } else {
                    this.upstream = s;
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            // Completes only if the limit was not already reached, since onNext has then signalled
            // completion itself, so no second terminal event is sent.
            if (remaining > 0) {
                remaining = 0;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (remaining > 0) {
                remaining = 0;
                downstream.onError(t);
            } else {
                // Errors arriving after the take has finished go to RxJavaPlugins instead of the
                // downstream.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            long r = remaining;
            // With limit 2, the first item leaves remaining at 1; the second leaves 0, cancels
            // upstream and completes; any later item is ignored.
            if (r > 0) {
                remaining = --r;
                downstream.onNext(t);
                if (r == 0) {
                    upstream.cancel();
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Retries until the compare-and-set wins; e.g. budget 5, request(3) asks upstream
                // for 3 and leaves 2, then request(10) asks for only 2 and leaves 0.
                for (;;) {
                    long requested = this.get();
                    // Once the budget is used up, further requests are not passed upstream.
                    if (requested == 0L) {
                        break;
                    }
                    long toRequest = Math.min(requested, n);
                    if (compareAndSet(requested, requested - toRequest)) {
                        upstream.request(toRequest);
                        break;
                    }
                }
            }
        }
    }
}
