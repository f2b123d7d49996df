/*
 * Flowable operator that holds back the most recent skip items. The subscriber buffers items in
 * its own ArrayDeque; once skip items are stored, each new arrival causes the oldest to be
 * emitted. Items still buffered at completion are never emitted. Requests pass straight upstream,
 * and while the buffer is filling, each item triggers one extra request so that the downstream's
 * demand is still met.
 */
package unnamed;

import java.util.ArrayDeque;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SkipOperator<T> extends FlowableOperator<T, T> {
    public final int skip;

    public SkipOperator(Flowable<T> source, int skip) {
        super(source);
        this.skip = skip;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new SkipSubscriber(subscriber, this.skip));
    }

    static final class SkipSubscriber<T> extends ArrayDeque<T> implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = -3807491841935125653L;
        public final Subscriber<? super T> downstream;
        public final int skip;
        public Subscription upstream;

        public SkipSubscriber(Subscriber<? super T> subscriber, int skip) {
            super(skip);
            this.downstream = subscriber;
            this.skip = skip;
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        // 队列满时才把最早的元素交给下游，否则向上游多请求一个
        @Override
        public void onNext(T t) {
            // Example with skip 2 and items a, b, c, d: a and b fill the buffer, each with one
            // extra request; c emits a, d emits b, and c and d remain unsent at completion.
            if (this.skip == size()) {
                this.downstream.onNext(poll());
            } else {
                this.upstream.request(1);
            }
            offer(t);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long j) {
            this.upstream.request(j);
        }
    }
}
