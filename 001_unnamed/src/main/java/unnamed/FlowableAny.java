/*
 * Emits one Boolean telling whether any upstream item satisfies the predicate. AnySubscriber
 * requests all items, tests each one, and on the first match cancels upstream and completes with
 * true. If upstream finishes without a match, it completes with false. The done flag ensures only
 * the first result or error reaches downstream.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableAny<T> extends FlowableOperator<T, Boolean> {
    public final ItemPredicate<? super T> predicate;

    public FlowableAny(Flowable<T> source, ItemPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        super.source.subscribe(new AnySubscriber(s, this.predicate));
    }

    static final class AnySubscriber<T> extends SingleItemSubscription<Boolean> implements FlowableSubscriber<T> {

        public static final long serialVersionUID = -2311252482644620661L;
        public final ItemPredicate<? super T> predicate;
        public Subscription upstream;
        public boolean done;

        public AnySubscriber(Subscriber<? super Boolean> downstream, ItemPredicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Downstream gets this subscription before the unbounded request, so it can cancel
                // before any item arrives.
                s.request(Long.MAX_VALUE);
            }

        }

        @Override
        public void cancel() {
            // Cancels the pending result and also stops the upstream source.
            super.cancel();
            this.upstream.cancel();
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                boolean b;
                try {
                    b = this.predicate.test(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.upstream.cancel();
                    this.onError(e);
                    return;
                }

                // With items 1, 4, 7 and an "is even" predicate, 1 fails, 4 matches and true is
                // emitted; 7 is never tested because done is already set.
                if (b) {
                    this.done = true;
                    this.upstream.cancel();
                    this.complete(true);
                }

            }
        }

        @Override
        public void onError(Throwable t) {
            // A signal after the result is routed to the global plugin handler instead of
            // downstream.
            if (this.done) {
                RxJavaPlugins.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }

        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                // An empty source or no match yields false.
                this.complete(false);
            }

        }
    }
}
