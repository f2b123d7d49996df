/*
 * Ties a resource's lifetime to a single-value source. subscribeActual gets the resource from the
 * supplier, maps it to a source and subscribes a UsingObserver, which disposes the resource when
 * the subscription ends. When eager is true, the disposer runs before the terminal signal is
 * forwarded, so a disposer failure replaces or joins that signal. When eager is false, the
 * disposer runs afterwards and its failure goes to RxJavaPlugins.onError. UsingObserver keeps the
 * resource in its own AtomicReference and swaps in itself as a marker, so the disposer runs at
 * most once across dispose and the terminal signals.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeUsingOperator<T, D> extends Maybe<T> {
    public final BaseSupplier<? extends D> supplier;
    public final Function2<? super D, ? extends SourceEmitter<? extends T>> sourceMapper;
    public final ThrowingConsumer2<? super D> disposer;
    public final boolean eager;

    public MaybeUsingOperator(BaseSupplier<? extends D> supplier, Function2<? super D, ? extends SourceEmitter<? extends T>> sourceMapper, ThrowingConsumer2<? super D> disposer, boolean eager) {
        this.supplier = supplier;
        this.sourceMapper = sourceMapper;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Object resource;
        try {
            resource = this.supplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // No resource exists yet, so there is nothing to dispose, and the error goes straight
            // to the observer.
            EmptyDisposable.error(ex, observer);
            return;
        }
        SourceEmitter<? extends T> source;
        try {
            source = Objects.requireNonNull(this.sourceMapper.apply((D) resource), "The sourceSupplier returned a null MaybeSource");
        } catch (Throwable exc) {
            Exceptions.throwIfFatal(exc);
            // Eager mode disposes before reporting; if both mapping and disposal fail, for example
            // a null source plus a throwing disposer, the observer gets a CompositeException
            // holding both.
            if (this.eager) {
                try {
                    this.disposer.accept((D) resource);
                } catch (Throwable exc2) {
                    Exceptions.throwIfFatal(exc2);
                    EmptyDisposable.error(new CompositeException(exc, exc2), observer);
                    return;
                }
            }
            EmptyDisposable.error(exc, observer);
            // Non-eager mode reports the mapping error first and then disposes, so a disposer
            // failure here can no longer reach the observer.
            if (!this.eager) {
                try {
                    this.disposer.accept((D) resource);
                } catch (Throwable exc22) {
                    Exceptions.throwIfFatal(exc22);
                    RxJavaPlugins.onError(exc22);
                }
            }
            return;
        }

        source.subscribe(new UsingObserver<>(observer, (D) resource, disposer, eager));
    }

    static final class UsingObserver<T, D> extends AtomicReference<Object> implements SingleObserver<T>, Disposable {
        public static final long serialVersionUID = -674404550052917487L;
        public final SingleObserver<? super T> downstream;
        public final ThrowingConsumer2<? super D> disposer;
        public final boolean eager;
        public Disposable upstream;

        public UsingObserver(SingleObserver<? super T> downstream2, D resource, ThrowingConsumer2<? super D> disposer2, boolean eager2) {
            super(resource);
            this.downstream = downstream2;
            this.disposer = disposer2;
            this.eager = eager2;
        }

        public void disposeResource() {
            // Swapping in this object marks the resource as released; any later call sees the
            // marker and skips the disposer.
            Object resource = getAndSet(this);
            if (resource != this) {
                try {
                    this.disposer.accept((D) resource);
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
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Eager disposal releases the resource before cancelling the upstream; non-eager
            // disposal cancels the upstream first and releases afterwards.
            if (this.eager) {
                disposeResource();
                this.upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                return;
            }
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            disposeResource();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onSuccess(T value) {
            this.upstream = DisposableHelper.DISPOSED;
            if (this.eager) {
                // Finding the marker already in place means dispose() released the resource first,
                // so this signal is dropped.
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    this.disposer.accept((D) resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // In eager mode a disposer failure turns the success into an error, and the
                    // value is never delivered.
                    this.downstream.onError(ex);
                    return;
                }
            }
            this.downstream.onSuccess(value);
            // Non-eager mode delivers the signal first and releases the resource afterwards.
            if (!this.eager) {
                disposeResource();
            }
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            if (this.eager) {
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    this.disposer.accept((D) resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The downstream receives the source error and the disposer error together.
                    e = new CompositeException(e, ex);
                }
            }
            this.downstream.onError(e);
            if (!this.eager) {
                disposeResource();
            }
        }

        @Override
        public void onComplete() {
            // Follows the same eager and non-eager ordering as onSuccess, only with no value to
            // deliver.
            this.upstream = DisposableHelper.DISPOSED;
            if (this.eager) {
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    this.disposer.accept((D) resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    this.downstream.onError(ex);
                    return;
                }
            }
            this.downstream.onComplete();
            if (!this.eager) {
                disposeResource();
            }
        }
    }
}
