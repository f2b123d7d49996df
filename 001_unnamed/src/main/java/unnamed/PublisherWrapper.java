/*
 * Turns a reactive-streams Publisher into a Completable that drops every item and passes on only
 * completion or error. Each subscription creates a CompletionSubscriber, which hands itself to the
 * observer as the Disposable and cancels the upstream when disposed.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class PublisherWrapper<T> extends Completable{

    public final Publisher<T> publisher;

    public PublisherWrapper(Publisher<T> publisher) {
        this.publisher = publisher;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        publisher.subscribe(new CompletionSubscriber<T>(observer));
    }

    static final class CompletionSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        public final CompletableObserver downstream;

        public Subscription upstream;

        public CompletionSubscriber(CompletableObserver actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only a subscription accepted by validate is stored and passed on.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                // The observer receives this wrapper before anything is requested, so it can
                // dispose before any signal arrives.
                downstream.onSubscribe(this);
                // Demand is unbounded because items are discarded and only the terminal signal
                // matters.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            // Setting the CANCELLED marker is what isDisposed checks.
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }
    }
}
