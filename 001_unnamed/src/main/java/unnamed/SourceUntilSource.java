/*
 * Chains two sources: subscribeActual subscribes an OtherObserver to other, and only that
 * observer's onSuccess subscribes the main source, wrapped in a ForwardingObserver. An error from
 * other goes straight downstream, and the main source is then never subscribed. The OtherObserver
 * stores the upstream handle in its own atomic reference and is the handle downstream receives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source only after the other source has succeeded.
 */
public final class SourceUntilSource<T, U>
extends BaseSingle<T> {
    public final OnSubscribeAction<T> source;
    public final OnSubscribeAction<U> other;

    public SourceUntilSource(OnSubscribeAction<T> source, OnSubscribeAction<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(ResponseCallback5<? super T> observer) {
        this.other.subscribe(new OtherObserver<T, U>(observer, this.source));
    }

    static final class OtherObserver<T, U>
    extends AtomicReference<ResourceHandle>
    implements ResponseCallback5<U>,
    ResourceHandle {
        public static final long serialVersionUID = -8565274649390031272L;
        public final ResponseCallback5<? super T> downstream;
        public final OnSubscribeAction<T> source;

        public OtherObserver(ResponseCallback5<? super T> downstream, OnSubscribeAction<T> source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void dispose() {
            ResourceHandles.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reads the disposed state from the handle stored at the moment of the call.
            return ResourceHandles.isDisposed(this.get());
        }

        @Override
        public void onSuccess(U value) {
            // The value from other is dropped; only its arrival starts the main subscription.
            this.source.subscribe(new ForwardingObserver<T>(this, this.downstream));
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onStart2(ResourceHandle handle) {
            // Downstream receives this observer as its handle only when setOnce returns true.
            if (ResourceHandles.setOnce(this, handle)) {
                this.downstream.onStart2(this);
            }
        }
    }

}
