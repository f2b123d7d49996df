/*
 * Flowable operator that folds every item with a binary reducer into at most one result.
 * ReduceSubscriber requests everything from upstream and keeps the running accumulator in the
 * inherited value field. On completion it emits the accumulator through complete, or just
 * completes when the source was empty. Setting upstream to CANCELLED marks the terminal state,
 * after which items and completion are dropped and errors go to the global handler.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ReduceOperator<T> extends FlowableOperator<T, T> {

    public final ThrowingBiFunction<T, T, T> reducer;

    public ReduceOperator(Flowable<T> source, ThrowingBiFunction<T, T, T> reducer) {
        super(source);
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        super.source.subscribe(new ReduceSubscriber<T>(s, reducer));
    }

    static final class ReduceSubscriber<T> extends SingleItemSubscription<T> implements FlowableSubscriber<T> {

        public static final long serialVersionUID = -4663883003264602070L;

        public final ThrowingBiFunction<T, T, T> reducer;

        public Subscription upstream;

        public ReduceSubscriber(Subscriber<? super T> downstream, ThrowingBiFunction<T, T, T> reducer) {
            super(downstream);
            this.reducer = reducer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream receives this subscription before anything is requested, so it can
                // cancel before items arrive.
                super.downstream.onSubscribe(this);

                // Reduction needs every item, so upstream demand is unbounded regardless of
                // downstream requests.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T value) {
            if (upstream == SubscriptionHelper.CANCELLED) {
                return;
            }

            T v = super.value;
            // The first item becomes the accumulator unchanged. With addition over 1, 2, 3 the
            // value goes 1, then 3, then 6, and 6 is emitted on completion.
            if (v == null) {
                super.value = value;
            } else {
                try {
                    v = Objects.requireNonNull(reducer.apply(v, value), "The reducer returned a null value");
                    super.value = v;
                } catch (Throwable ex) {
                    // Fatal errors are rethrown. Others cancel upstream and fail downstream, and
                    // onError sets CANCELLED so later items are ignored.
                    Exceptions.throwIfFatal(ex);
                    upstream.cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (upstream == SubscriptionHelper.CANCELLED) {
                // After termination or cancellation, further errors cannot reach downstream and
                // are reported to RxJavaPlugins.
                RxJavaPlugins.onError(t);
                return;
            }
            upstream = SubscriptionHelper.CANCELLED;
            super.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (upstream == SubscriptionHelper.CANCELLED) {
                return;
            }
            upstream = SubscriptionHelper.CANCELLED;
            T v = super.value;
            if (v != null) {
                complete(v);
            } else {
                // An empty source produces no value, only completion.
                super.downstream.onComplete();
            }
        }
    }
}
