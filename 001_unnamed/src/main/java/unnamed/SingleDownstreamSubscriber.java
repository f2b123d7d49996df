/*
 * Adapts an Observer of T into a single-value result for a downstream Observer of R. onSubscribe
 * accepts only the first Disposable and hands this object downstream as its Disposable. onComplete
 * emits the stored value if one is set and otherwise completes empty. onError drops any stored
 * value before signalling the error.
 */
package unnamed;

public abstract class SingleDownstreamSubscriber<T, R> extends SingleValueSubscription<R> implements Observer<T>  {
    public static final long serialVersionUID = -266195175408988651L;
    public Disposable upstream;

    public SingleDownstreamSubscriber(Observer<? super R> downstream) {
        super(downstream);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // Disposing this object also cancels the upstream.
        this.upstream.dispose();
    }

    @Override
    public void onComplete() {
        R v = this.value;
        if (v != null) {
            this.value = null;
            this.complete(v);
        } else {
            this.complete();
        }

    }

    @Override
    public void onError(Throwable e) {
        this.value = null;
        this.error(e);
    }
}
