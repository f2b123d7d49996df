/*
 * Drops the first count items from the source and passes everything after them on. SkipSubscriber
 * sits between the source and the child. It counts down skipped items and passes on the demand and
 * cancel calls of the child.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SkipPublisher<T> extends JHa<T, T> {
    public final long count;

    public SkipPublisher(MDa<T> source, long count) {
        super(source);
        this.count = count;
    }

    @Override
    public void f(Subscriber<? super T> child) {
        super.source.a(new SkipSubscriber(child, this.count));
    }

    static final class SkipSubscriber<T> implements RDa<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public Subscription upstream;
        public long remaining;

        public SkipSubscriber(Subscriber<? super T> actual, long n) {
            this.downstream = actual;
            this.remaining = n;
        }

        @Override
        public void a(Subscription s) {
            // Setup goes ahead only when ZRa.a accepts s against the current upstream.
            if (ZRa.a(this.upstream, s)) {
                long n = this.remaining;
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // The skipped items are requested up front, so they do not use up the child's own
                // demand. For example, with count 2 and a child request of 3, upstream is asked
                // for 2 and then 3. Items 1 and 2 are dropped and items 3 to 5 are delivered.
                s.request(n);
            }

        }

        @Override
        public void onNext(T t) {
            // Each item that arrives while remaining is above zero is discarded and lowers the
            // count by one.
            if (this.remaining != 0L) {
                --this.remaining;
            } else {
                this.downstream.onNext(t);
            }

        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // The child's demand goes upstream unchanged, since the skipped items were already
            // requested in a(...).
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }
    }
}
