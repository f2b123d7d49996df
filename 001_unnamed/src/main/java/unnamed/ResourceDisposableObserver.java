/*
 * An observer whose disposal also releases every resource added to it. The upstream is set once,
 * which triggers onStart, and dispose cancels the upstream and then the resource set.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceDisposableObserver<T> implements ResponseCallback5<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    public final DisposableSet resources = new DisposableSet();

    @Override
    public final void onStart2(@NonNull Disposable s) {
        // onStart runs only when setOnce returns true for this upstream.
        if (SubscriptionSetter.setOnce(this.upstream, s, ResourceDisposableObserver.class)) {
            onStart();
        }
    }

    public final void add(@NonNull Disposable resource) {
        Objects.requireNonNull(resource, "resource is null");
        this.resources.add(resource);
    }

    @Override
    public final void dispose() {
        // The added resources are disposed only when disposing the upstream returns true.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.upstream.get());
    }

    public void onStart() {
    }
}
