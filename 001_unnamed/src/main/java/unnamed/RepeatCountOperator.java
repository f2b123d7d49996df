/*
 * Resubscribes to a Flowable each time it completes until it has run count times in total,
 * relaying every item to one downstream subscriber. A single SubscriptionArbiter is handed
 * downstream once, and each fresh upstream subscription is set into it, so downstream keeps one
 * subscription across runs. Completion lowers the remaining counter and calls drain, which
 * performs the resubscribe. An error ends the sequence at once, without another run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class RepeatCountOperator<T> extends AbstractFlowableWithUpstream<T, T> {

    public final long count;

    public RepeatCountOperator(Flowable<T> source, long count) {
        super(source);
        this.count = count;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        SubscriptionArbiter sa = new SubscriptionArbiter(false);
        s.onSubscribe(sa);

        // the first subscription already counts as one run
        long c = count;
        // Example: count 3 gives remaining 2. The first two completions see 2, then 1, and
        // resubscribe; the third sees 0 and completes downstream, for three runs. Long.MAX_VALUE
        // is never decremented, so the source repeats without end.
        RepeatSubscriber<T> rs = new RepeatSubscriber<>(s, c == Long.MAX_VALUE ? Long.MAX_VALUE : c - 1, sa, source);
        rs.drain();
    }

    static final class RepeatSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {

        public static final long serialVersionUID = -7098360935104053232L;

        public final Subscriber<? super T> downstream;

        public final SubscriptionArbiter arbiter;

        public final Publisher<? extends T> source;

        /**
         * Runs still owed after the current one.
         */
        public long remaining;

        /**
         * Items relayed in the current run; handed to the arbiter and reset before the next
         * subscribe.
         */
        public long produced;

        public RepeatSubscriber(Subscriber<? super T> downstream, long remaining, SubscriptionArbiter arbiter, Publisher<? extends T> source) {
            this.downstream = downstream;
            this.arbiter = arbiter;
            this.source = source;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Subscription s) {
            arbiter.setSubscription(s);
        }

        @Override
        public void onNext(T t) {
            produced++;

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            long r = remaining;
            if (r != Long.MAX_VALUE) {
                remaining = r - 1;
            }

            if (r != 0) {
                drain();
            } else {
                downstream.onComplete();
            }
        }

        public void drain() {
            // only one caller resubscribes; concurrent requests are counted and replayed in the loop
            if (getAndIncrement() == 0) {
                int missed = 1;

                for (;;) {
                    // Stops resubscribing once downstream has cancelled through the arbiter.
                    if (arbiter.isCancelled()) {
                        return;
                    }

                    long p = produced;
                    if (p != 0L) {
                        produced = 0L;
                        arbiter.l(p);
                    }

                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
