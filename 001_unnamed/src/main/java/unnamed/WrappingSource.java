/*
 * Each subscription gets its own WrappingObserver, which sits between the source and the caller.
 * It passes itself downstream as the caller's disposable handle, so dispose goes through it before
 * reaching the source's handle. Its upstream and downstream fields are the only state, and every
 * terminal path and dispose rewrites both.
 */
package unnamed;

/**
 * Forwards the events of a source and drops the reference to the downstream
 * observer once the source terminates or the subscription is disposed.
 */
public final class WrappingSource extends AbstractCompletable {

    public final CompletionSource source;

    public WrappingSource(CompletionSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(new WrappingObserver(observer));
    }

    static final class WrappingObserver implements CompletionObserver, DisposableHandle {

        public DisposableHandle upstream;
        public CompletionObserver downstream;

        public WrappingObserver(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            // Only a handle accepted by validate is stored and announced downstream; a rejected
            // one never reaches the caller.
            if (DisposalStates.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Downstream is cleared before the upstream is disposed, so a terminal event that
            // arrives afterwards finds null and is dropped.
            downstream = null;
            upstream.dispose();
            upstream = DisposalStates.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Downstream is copied to a local and nulled before the callback, so a second terminal
            // event raised from inside onComplete finds null and is not forwarded.
            upstream = DisposalStates.DISPOSED;
            if (downstream != null) {
                CompletionObserver d = downstream;
                downstream = null;
                d.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Follows the same order as onComplete, so of completion and error only the first one
            // to arrive reaches the downstream.
            upstream = DisposalStates.DISPOSED;
            if (downstream != null) {
                CompletionObserver d = downstream;
                downstream = null;
                d.onError(e);
            }
        }
    }
}
