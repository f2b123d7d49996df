/*
 * An operator that emits only the last item of its source. LastSubscriber asks upstream for
 * everything and overwrites a held value on each onNext. On completion it emits that value as a
 * single item, or completes empty if none arrived. An error clears the value and passes it on, and
 * cancel stops both the single-item state and upstream.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableLast<T> extends FlowableOperator<T, T> {
    public FlowableLast(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(new LastSubscriber(s));
    }

    static final class LastSubscriber<T> extends SingleItemSubscription<T> implements FlowableSubscriber<T> {
        public static final long serialVersionUID = -5467847744262967226L;
        public Subscription upstream;

        public LastSubscriber(Subscriber<? super T> actual) {
            super(actual);
        }

        @Override
        public void onUpstreamSubscribed(Subscription s) {
            // validate refuses a second subscription, so upstream is assigned only once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                super.downstream.onSubscribe(this);
                // Unbounded demand is needed because every item must be read to find the last one.
                // Downstream demand is handled by SingleItemSubscription.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            super.value = t;
        }

        @Override
        public void onError(Throwable t) {
            super.value = null;
            super.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            T v = super.value;
            // Reactive Streams forbids null items, so null here means the source completed without
            // emitting.
            if (v != null) {
                complete(v);
            } else {
                super.downstream.onComplete();
            }
        }

        @Override
        public void cancel() {
            // The single-item state is cancelled first, then upstream is stopped so no more items
            // arrive.
            super.cancel();
            this.upstream.cancel();
        }
    }
}
