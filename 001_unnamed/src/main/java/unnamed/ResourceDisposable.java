/*
 * Holds one Disposable in an AtomicReference and passes every change to DisposableHelper, so
 * disposing, setting and replacing act on that single slot atomically.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable container that allows atomically updating/replacing the contained
 * Disposable with another Disposable or disposing the container itself.
 */
public final class ResourceDisposable implements Disposable {
    public final AtomicReference<Disposable> resource;

    public ResourceDisposable() {
        this.resource = new AtomicReference<>();
    }

    public ResourceDisposable(@Nullable Disposable disposable) {
        this.resource = new AtomicReference<>(disposable);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(resource.get());
    }

    /**
     * Returns DisposableHelper.set's result; setResource and replaceResource differ only in which
     * DisposableHelper call they make.
     */
    public boolean setResource(@Nullable Disposable r) {
        return DisposableHelper.set(resource, r);
    }

    public boolean replaceResource(@Nullable Disposable r) {
        return DisposableHelper.replace(resource, r);
    }

    @Nullable
    public Disposable get() {
        Disposable current = resource.get();
        // The internal DISPOSED marker is never handed out: callers get
        // EmptyDisposable2.disposed() instead, or null if nothing was ever set.
        return current == DisposableHelper.DISPOSED ? EmptyDisposable2.disposed() : current;
    }
}
