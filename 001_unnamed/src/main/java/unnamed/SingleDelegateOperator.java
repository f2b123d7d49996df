/*
 * Wraps a source so that each observer is handed an intermediary that drops its reference to the
 * observer once a terminal signal arrives or the subscription is disposed. The intermediary passes
 * itself downstream as the disposable, forwards at most one terminal event, and afterwards holds
 * only the DISPOSED marker upstream.
 */
package unnamed;

public final class SingleDelegateOperator<T> extends QKa<T, T> {

    public SingleDelegateOperator(ZDa<T> source) {
        super(source);
    }
    
    @Override
    public void e(WDa<? super T> observer) {
        source.a(new DetachObserver<T>(observer));
    }

    static final class DetachObserver<T> implements WDa<T>, yEa {

        public WDa<? super T> downstream;

        public yEa upstream;

        public DetachObserver(WDa<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void a(yEa d) {
            // Only when hFa.a accepts d is it stored and this wrapper passed down, so downstream
            // disposes through the wrapper.
            if (hFa.a(upstream, d)) {
                upstream = d;

                downstream.a(this);
            }
        }

        @Override
        public void dispose() {
            // Clearing downstream first means any signal arriving after dispose finds null and is
            // dropped.
            downstream = null;
            upstream.dispose();
            upstream = hFa.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSuccess(T t) {
            upstream = hFa.DISPOSED;
            WDa<? super T> observer = downstream;
            // Nulling downstream before the call makes a repeated terminal signal a no-op.
            if (observer != null) {
                downstream = null;
                observer.onSuccess(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = hFa.DISPOSED;
            WDa<? super T> observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onError(e);
            }
        }

        @Override
        public void onComplete() {
            upstream = hFa.DISPOSED;
            WDa<? super T> observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onComplete();
            }
        }
    }
}
