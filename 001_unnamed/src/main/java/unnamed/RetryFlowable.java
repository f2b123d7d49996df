/*
 * Resubscribes to the source after an error for as long as the predicate, given the retry count
 * and the error, returns true. One YRa is given to the downstream once and receives each new
 * upstream subscription through a(...). The AtomicInteger in RetrySubscriber turns reentrant
 * resubscribe calls into loop passes instead of recursion.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Resubscribes to the source after an error as long as the predicate
 * returns true for the retry count and the error.
 *
 * @param <T> the value type
 */
public final class RetryFlowable<T> extends JHa<T, T> {
    public final QEa<? super Integer, ? super Throwable> predicate;

    public RetryFlowable(MDa<T> source,
                         QEa<? super Integer, ? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void f(Subscriber<? super T> s) {

        YRa sa = new YRa(false);
        s.onSubscribe(sa);

        new RetrySubscriber<T>(s, predicate, sa, source).resubscribe();
    }

    static final class RetrySubscriber<T> extends AtomicInteger implements RDa<T> {

        public static final long serialVersionUID = -7098360935104053232L;

        public final Subscriber<? super T> downstream;

        public final YRa        arbiter;

        public final Publisher<? extends T> source;

        public final QEa<? super Integer, ? super Throwable> predicate;

        /**
         * retries is incremented before the predicate sees it, so the first error is tested with
         * 1.
         */
        public int retries;

        /**
         * Items delivered since the last subscription; the count is passed to arbiter.l and reset
         * to zero before each new subscribe.
         */
        public long produced;

        public RetrySubscriber(Subscriber<? super T> actual, QEa<? super Integer, ? super Throwable> predicate, YRa sa, Publisher<? extends T> source) {
            this.downstream = actual;
            this.arbiter = sa;
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public void a(Subscription s) {
            arbiter.e(s);
        }

        @Override
        public void onNext(T t) {
            produced++;

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                b = predicate.test(++retries, t);
            } catch (Throwable e) {
                GEa.r(e);
                // When the predicate throws, the downstream gets an FEa that holds both the
                // original error and the predicate's failure.
                downstream.onError(new FEa(t, e));
                return;
            }
            if (!b) {
                downstream.onError(t);
                return;
            }
            resubscribe();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void resubscribe() {
            // Only the call that moves the counter up from 0 runs the loop; calls made meanwhile
            // just increment it. Example: the counter is 1, a synchronous error during subscribe
            // raises it to 2, addAndGet(-1) leaves 1, so the loop subscribes again, and the next
            // pass brings it to 0 and exits.
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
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
                } while (missed != 0);
            }
        }
    }
}
