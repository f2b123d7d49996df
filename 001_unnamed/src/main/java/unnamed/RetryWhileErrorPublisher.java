/*
 * Resubscribes to a Flowable source after an error while a retry budget lasts and the predicate
 * accepts the error. One SubscriptionArbiter is handed to the downstream once and carries its
 * requests across each new upstream subscription. RetrySubscriber is subscribed repeatedly to the
 * same source; its drain loop performs each resubscription, and onError triggers it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class RetryWhileErrorPublisher<T> extends FlowableOperator<T, T> {
    //是否重试的条件
    public final ItemPredicate<? super Throwable> predicate;
    //最大无限重试次数
    public final long count;

    public RetryWhileErrorPublisher(Flowable<T> source, long count, ItemPredicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
        this.count = count;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        SubscriptionArbiter sa = new SubscriptionArbiter(false);
        // The arbiter reaches the downstream before any upstream exists, so early requests are
        // held and later passed to each subscription.
        s.onSubscribe(sa);
        RetrySubscriber<T> rs = new RetrySubscriber<>(s, count, predicate, sa, source);
        rs.drain();
    }

    final static class RetrySubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {
        public static final long serialVersionUID = -7098360935104053232L;

        public final Subscriber<? super T> downstream;
        public final Publisher<? extends T> source;
        public final SubscriptionArbiter subscriptionArbiter;
        public final ItemPredicate<? super Throwable> predicate;

        /**
         * remaining counts retries left; produced counts items delivered since the last
         * resubscription.
         */
        public long remaining;
        public long produced;

        public RetrySubscriber(Subscriber<? super T> actual, long count,
                        ItemPredicate<? super Throwable> predicate,
                        SubscriptionArbiter subscriptionArbiter,
                        Publisher<? extends T> source) {
            this.downstream = actual;
            this.subscriptionArbiter = subscriptionArbiter;
            this.source = source;
            this.predicate = predicate;
            this.remaining = count;
        }

        @Override
        public void onSubscribe(Subscription s) {
            subscriptionArbiter.setSubscription(s);
        }

        public void drain() {
            // The AtomicInteger value is a work counter: only the call raising it from 0 runs the
            // loop, and a nested call from an onError fired inside subscribe just bumps it so the
            // loop repeats instead of recursing.
            if (getAndIncrement() != 0) {
                return;
            }
            int missed = 1;

            for (; ; ) {
                if (subscriptionArbiter.isCancelled()) {
                    return;
                }

                // Items already delivered are reported to the arbiter so the next subscription is
                // asked only for what the downstream still wants.
                long c = produced;
                if (c != 0L) {
                    produced = 0L;
                    subscriptionArbiter.produced(c);
                }

                source.subscribe(this);

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void onNext(T t) {
            produced++;
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // Example with count 2: errors seeing r = 2 and r = 1 are retried, the third sees r =
            // 0 and is passed on, so count is the number of retries; Long.MAX_VALUE is never
            // decremented.
            long r = remaining;
            if (r != Long.MAX_VALUE) {
                remaining = r - 1;
            }
            //超出最大重试次数，直接返回错误
            if (r == 0) {
                downstream.onError(t);
                return;
            }
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(new CompositeException(t, e));
                return;
            }

            if (!b) {
                downstream.onError(t);
                return;
            }

            drain();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
