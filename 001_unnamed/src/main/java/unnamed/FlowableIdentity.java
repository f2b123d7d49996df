/*
 * Operator that forwards every signal from its source to the subscriber unchanged, placing its
 * inner subscriber in between as the Subscription so that request and cancel reach the upstream.
 * On cancel or a terminal signal the inner subscriber swaps its upstream for NoOpObserver.INSTANCE
 * and its downstream for NoOpObserver.emptySubscriber(), dropping its references to both ends, so
 * later signals go to those replacements.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableIdentity<T> extends FlowableOperator<T, T> {

    public FlowableIdentity(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        super.source.subscribe(new FlowableIdentitySubscriber<>(subscriber));
    }

    static final class FlowableIdentitySubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public Subscriber<? super T> downstream;
        public Subscription upstream;


        public FlowableIdentitySubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription upstream) {
            // Only when SubscriptionHelper.a returns true for the current and incoming
            // subscriptions is the new one stored and this wrapper handed downstream.
            if (SubscriptionHelper.a(this.upstream, upstream)) {
                this.upstream = upstream;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            Subscription upstream = this.upstream;
            this.upstream = NoOpObserver.INSTANCE;
            downstream = NoOpObserver.emptySubscriber();
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            // The real downstream is read into a local before the field is replaced, so the
            // terminal signal still reaches it.
            Subscriber<? super T> actual = downstream;
            upstream = NoOpObserver.INSTANCE;
            downstream = NoOpObserver.emptySubscriber();

            actual.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            Subscriber<? super T> actual = downstream;
            upstream = NoOpObserver.INSTANCE;
            downstream = NoOpObserver.emptySubscriber();

            actual.onError(e);
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }
    }
}
