/*
 * Relays a Flowable unchanged while running caller hooks at three points: when the upstream
 * subscription arrives, on each downstream request, and on cancel. The inner subscriber sits
 * between upstream and downstream and acts as both. It stores either the upstream subscription or
 * the CANCELLED marker in upstream, and that field decides whether terminal events still go
 * downstream.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableDoOnSubscribe<T> extends FlowableOperator<T, T> {
    public final Action onCancel;
    public final LongConsumer2 onRequest;
    public final Consumer2<? super Subscription> onSubscribe;

    public FlowableDoOnSubscribe(Flowable<T> source, Consumer2<? super Subscription> onSubscribe2, LongConsumer2 onRequest2, Action onCancel2) {
        super(source);
        this.onSubscribe = onSubscribe2;
        this.onRequest = onRequest2;
        this.onCancel = onCancel2;
    }

    @Override
    public void apply(Subscriber<? super T> s) {
        this.source.subscribe(new FlowableDoOnSubscribeSubscriber(s, this.onSubscribe, this.onRequest, this.onCancel));
    }

    static final class FlowableDoOnSubscribeSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Action onCancel;
        public final LongConsumer2 onRequest;
        public final Consumer2<? super Subscription> onSubscribe;
        public Subscription upstream;
        public final Subscriber<? super T> downstream;

        public FlowableDoOnSubscribeSubscriber(Subscriber<? super T> actual, Consumer2<? super Subscription> onSubscribe2, LongConsumer2 onRequest2, Action onCancel2) {
            this.downstream = actual;
            this.onSubscribe = onSubscribe2;
            this.onCancel = onCancel2;
            this.onRequest = onRequest2;
        }

        @Override // org.reactivestreams.Subscriber
        public void onSubscribe(Subscription s) {
            try {
                // The hook runs before downstream sees any subscription. If it throws, upstream is
                // cancelled and marked CANCELLED, and downstream receives the error through
                // EmptySubscription instead of a normal onSubscribe.
                this.onSubscribe.accept(s);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                s.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(e, this.downstream);
                return;
            }
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // org.reactivestreams.Subscriber
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override // org.reactivestreams.Subscriber
        public void onError(Throwable t) {
            // After cancel, errors go to RxJavaPlugins and completions are dropped; onNext has no
            // such check.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override // org.reactivestreams.Subscriber
        public void onComplete() {
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                this.downstream.onComplete();
            }
        }

        @Override // org.reactivestreams.Subscription
        public void request(long n) {
            // A failing request hook is only reported to RxJavaPlugins; the request still reaches
            // upstream.
            try {
                this.onRequest.accept(n);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                RxJavaPlugins.onError(throwable);
            }
            this.upstream.request(n);
        }

        @Override // org.reactivestreams.Subscription
        public void cancel() {
            Subscription s = this.upstream;
            // upstream is switched to CANCELLED before the hook runs, so a repeated cancel does
            // nothing. Upstream is cancelled even if the hook throws.
            if (s != SubscriptionHelper.CANCELLED) {
                this.upstream = SubscriptionHelper.CANCELLED;
                try {
                    this.onCancel.run();
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    RxJavaPlugins.onError(throwable);
                }
                s.cancel();
            }
        }
    }
}
