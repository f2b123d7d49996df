/*
 * Adapts a single-value source to an Observer. subscribeActual wraps the Observer in a
 * SingleFlowableSubscriber and subscribes that to the source. Once the upstream disposable is
 * accepted, the subscriber passes itself downstream. It then maps onSuccess to complete and
 * onError to error, both inherited from SingleValueSubscription. dispose cancels both its own
 * state and the upstream.
 */
package unnamed;

/**
 * Emits a single item at most from the current Single instance.
 *
 * @param <T> the value type
 */
public final class SingleToFlowable<T> extends BaseObservable<T> {

    public final OnSubscribeAction<? extends T> source;

    public SingleToFlowable(OnSubscribeAction<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribeObserver(wrap(s));
    }

    /**
     * Static factory, so other operators can wrap an Observer the same way without building this
     * class.
     */
    public static <T> ResponseCallback5<T> wrap(Observer<? super T> actual) {
        return new SingleFlowableSubscriber<>(actual);
    }

    static final class SingleFlowableSubscriber<T>
            extends SingleValueSubscription<T>
            implements ResponseCallback5<T> {

        public static final long serialVersionUID = 3786543492451018833L;

        public Disposable upstream;

        public SingleFlowableSubscriber(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onStart2(Disposable d) {
            // The upstream is stored and this subscription handed downstream only when validate
            // accepts the new disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.a(this);
            }
        }

        @Override
        public void dispose() {
            // Runs the inherited dispose first, then disposes the source's upstream.
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }
    }
}
