/*
 * Emits one Boolean after checking upstream items against a predicate. AllSubscriber requests
 * every item and tests each one in onNext. On the first failing item it cancels upstream and
 * completes with false; reaching onComplete without a failure yields true. The done flag turns
 * later signals into no-ops, and an error arriving after done is routed to RxJavaPlugins instead
 * of downstream.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * predicate 判断该数据是否符合逻辑（true），
 * 如果所有的项目都是符合条件的，返回的结果为true。
 * 只要发现一个不符合条件的，结果就为false
 * @param <T>
 */
public final class FlowableAll<T> extends FlowableOperator<T, Boolean> {

    public final ItemPredicate<? super T> predicate;

    public FlowableAll(Flowable<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> subscriber) {
        super.source.subscribe(new AllSubscriber(subscriber, this.predicate));
    }

    static final class AllSubscriber<T> extends SingleItemSubscription<Boolean> implements FlowableSubscriber<T> {
        public static final long serialVersionUID = -3521127104134758517L;
        public final ItemPredicate<? super T> predicate;
        public Subscription upstream;
        public boolean done;

        public AllSubscriber(Subscriber<? super Boolean> subscriber, ItemPredicate<? super T> predicate) {
            super(subscriber);
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                super.downstream.onSubscribe(this);
                // Requests without limit because the answer may depend on any item; downstream
                // gets this object first, so it can cancel before items flow.
                subscription.request(Long.MAX_VALUE);
            }

        }

        @Override
        public void cancel() {
            super.cancel();
            this.upstream.cancel();
        }

        @Override
        public void onComplete() {
            // A failing item already set done and sent false, so a late completion must not send a
            // second value.
            if (this.done) {
                return;
            } else {
                this.done = true;
                this.complete(true);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (this.done) {
                RxJavaPlugins.onError(throwable);
            } else {
                this.done = true;
                super.downstream.onError(throwable);
            }
        }

        @Override
        public void onNext(T thiz) {
            if (this.done) {
                return;
            }
            boolean passed;
            try {
                passed = this.predicate.test(thiz);
            } catch (Throwable error) {
                // A throwing predicate becomes a stream error: upstream is cancelled first so no
                // more items arrive, then the error goes downstream.
                Exceptions.throwIfFatal(error);
                this.upstream.cancel();
                this.onError(error);
                return;
            }
            // Example: for items 2, 4, 5, 6 with an is-even predicate, 5 fails, so false is sent
            // and 6 is never tested.
            if (!passed) {
                this.done = true;
                this.upstream.cancel();
                this.complete(false);
            }
        }
    }

}
