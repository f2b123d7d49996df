/*
 * Runs a Flowable and, after it completes, a CompletableSource, forwarding the Flowable's items
 * and completing downstream only once the other source completes. One ConcatOtherSubscriber serves
 * as the upstream subscriber, the downstream Subscription and the completable's observer, so its
 * inCompletable flag decides which phase a completion belongs to.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ObservableConcatOther<T> extends AbstractFlowableWithUpstream<T, T> {
    public final CompletableSource other;

    public ObservableConcatOther(Flowable<T> source, CompletableSource other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        super.source.subscribe(new ConcatOtherSubscriber(s, this.other));
    }

    /**
     * Keeps the completable's Disposable in its own AtomicReference slot, which is set once on
     * subscription and disposed on cancel.
     */
    static final class ConcatOtherSubscriber<T> extends AtomicReference<Disposable> implements FlowableSubscriber<T>, CompletableObserver, Subscription {
        public static final long serialVersionUID = -7346385463600070225L;
        public final Subscriber<? super T> downstream;
        public CompletableSource other;
        public Subscription upstream;
        public boolean inCompletable;

        public ConcatOtherSubscriber(Subscriber<? super T> downstream, CompletableSource other) {
            this.downstream = downstream;
            this.other = other;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only a subscription accepted by validate is stored and announced downstream, with
            // this object as the downstream's Subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // The first completion comes from the Flowable and switches to the completable; the
            // second comes from the completable and ends the downstream.
            if (this.inCompletable) {
                this.downstream.onComplete();
            } else {
                this.inCompletable = true;
                // Upstream becomes CANCELLED before the other source is subscribed, and the field
                // is cleared so the other source is subscribed only once.
                this.upstream = SubscriptionHelper.CANCELLED;
                CompletableSource c = this.other;
                this.other = null;
                c.subscribe(this);
            }

        }

        @Override
        public void request(long n) {
            // Requests go to whatever upstream currently holds, which after the switch is
            // CANCELLED.
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }
}
