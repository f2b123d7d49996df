/*
 * Creates a resource for each subscriber, builds a source from it, and releases the resource when
 * that source ends or the subscriber disposes. subscribeObserver gets the resource, maps it to a
 * source, then subscribes a UsingObserver that forwards events. The UsingObserver's own
 * AtomicBoolean makes sure the disposer runs at most once across completion, error and dispose.
 * The eager flag chooses whether the resource is released before or after the terminal event
 * reaches downstream.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableUsing<T, D> extends BaseObservable<T> {
    public final BaseSupplier<? extends D> supplier;
    public final Function2<? super D, ? extends ObservableSource<? extends T>> mapper;
    public final ThrowingConsumer2<? super D> disposer;
    public final boolean eager;

    public ObservableUsing(BaseSupplier<? extends D> supplier,
                           Function2<? super D, ? extends ObservableSource<? extends T>> mapper,
                           ThrowingConsumer2<? super D> disposer,
                           boolean eager) {
        this.supplier = supplier;
        this.mapper = mapper;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeObserver(Observer<? super T> observer) {
        D resource;

        try {
            resource = supplier.get();
        } catch (Throwable ex) {
            // Fatal errors are rethrown; any other supply failure goes to the observer as an
            // immediate error, with nothing to release.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        ObservableSource<? extends T> rnext;

        try {
            rnext = Objects.requireNonNull(mapper.apply(resource), "The sourceSupplier returned a null ObservableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // The resource already exists, so it is released here; if releasing also fails, both
            // errors reach the observer together as one composite error.
            try {
                disposer.accept(resource);
            } catch (Throwable exc) {
                Exceptions.throwIfFatal(exc);
                EmptyDisposable.error(new CompositeException(ex, exc), observer);
                return;
            }
            EmptyDisposable.error(ex, observer);
            return;
        }

        rnext.subscribe(new UsingObserver<T, D>(observer, resource, disposer, eager));
    }

    /**
     * Extends AtomicBoolean so the flag itself records whether the resource has been released;
     * isDisposed reports that flag.
     */
    static final class UsingObserver<T, D>
            extends AtomicBoolean
            implements Observer<T>, Disposable {

        public static final long serialVersionUID = 5904473792286235046L;

        public final Observer<? super T> downstream;
        public final D resource;
        public final ThrowingConsumer2<? super D> disposer;
        public final boolean eager;
        public Disposable upstream;

        public UsingObserver(Observer<? super T> actual, D resource, ThrowingConsumer2<? super D> disposer, boolean eager) {
            this.downstream = actual;
            this.resource = resource;
            this.disposer = disposer;
            this.eager = eager;
        }

        public void disposeResource() {
            // compareAndSet lets only the first caller run the disposer; a disposer failure cannot
            // reach downstream from here, so it goes to the global error hook.
            if (compareAndSet(false, true)) {
                try {
                    disposer.accept(resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // Eager mode releases first so a release failure can be merged into the error, e.g.
            // error A plus disposer error B arrives downstream as CompositeException(A, B).
            if (eager) {
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        t = new CompositeException(t, ex);
                    }
                }
                upstream.dispose();
                downstream.onError(t);
            } else {
                // Non-eager mode signals first and releases afterwards; a release failure then
                // reaches only the global hook.
                downstream.onError(t);

                upstream.dispose();
                disposeResource();
            }
        }

        @Override
        public void onComplete() {
            if (eager) {
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        // In eager mode a disposer failure replaces the completion with that
                        // error.
                        downstream.onError(ex);
                        return;
                    }
                }
                upstream.dispose();
                downstream.onComplete();
            } else {
                downstream.onComplete();

                upstream.dispose();
                disposeResource();
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void dispose() {
            // Eager dispose releases the resource before cutting upstream, otherwise upstream is
            // cut first; replacing upstream with DISPOSED marks the link as gone.
            if (eager) {
                disposeResource();
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
            } else {
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
                disposeResource();
            }
        }
    }
}
