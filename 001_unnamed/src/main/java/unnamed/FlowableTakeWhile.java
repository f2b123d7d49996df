/*
 * Operator that passes items downstream while the predicate holds and completes at the first item
 * that fails it. The inner subscriber forwards request and cancel to the upstream, and its done
 * flag ensures at most one terminal signal goes downstream: once it is set, later items and
 * completions are dropped and later errors go to RxJavaPlugins.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableTakeWhile<T> extends FlowableOperator<T, T> {

    public final ItemPredicate<? super T> predicate;

    public FlowableTakeWhile(Flowable<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        super.source.subscribe(new TakeWhileSubscriber<>(subscriber, predicate));
    }

    static final class TakeWhileSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final ItemPredicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public TakeWhileSubscriber(Subscriber<? super T> downstream, ItemPredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription upstream) {
            if (SubscriptionHelper.a(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onNext(T item) {
            if (done) {
                return;
            }

            boolean accept;

            try {
                accept = this.predicate.test(item);
            } catch (Throwable e) {
                Exceptions.r(e);
                this.upstream.cancel();
                onError(e);
                return;
            }
            // 第一个不满足条件的元素出现时结束整个序列
            if (!accept) {
                // With predicate x < 3 and items 1, 2, 3, 4: items 1 and 2 pass; 3 sets done,
                // cancels the upstream and completes; 4 is ignored if it still arrives.
                done = true;
                upstream.cancel();
                downstream.onComplete();
                return;
            }
            this.downstream.onNext(item);
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }
    }
}
