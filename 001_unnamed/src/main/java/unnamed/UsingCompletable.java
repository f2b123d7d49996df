/*
 * Completable that gets a resource for each subscription, maps it to an inner CompletableSource,
 * and releases it through the disposer when the inner source ends or the subscription is disposed.
 * With eager set, the release happens before the downstream is signalled; otherwise it happens
 * after. UsingObserver holds the resource as its AtomicReference value and swaps itself in once
 * the resource is taken. Because of that swap, the disposer runs at most once across dispose,
 * onError and onComplete.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class UsingCompletable<R> extends Completable {

    public final BaseSupplier<R> supplier;

    public final Function2<? super R, ? extends CompletableSource> mapper;

    public final ThrowingConsumer2<? super R> disposer;

    public final boolean eager;

    public UsingCompletable(BaseSupplier<R> supplier, Function2<? super R, ? extends CompletableSource> mapper,
                            ThrowingConsumer2<? super R> disposer, boolean eager) {
        this.supplier = supplier;
        this.mapper = mapper;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {

        R resource;

        // If the supplier fails there is no resource, so the error goes downstream with nothing to
        // release.
        try {
            resource = supplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, s);
            return;
        }

        CompletableSource cs;

        try {
            // A null source from the mapper goes through the same catch as a thrown exception.
            cs = Objects.requireNonNull(mapper.apply(resource), "The completableFunction returned a null CompletableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);

            // Eager: the resource is released before the error is signalled. If that release also
            // fails, both errors go downstream together in a CompositeException.
            if (eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    EmptyDisposable.error(new CompositeException(ex, exc), s);
                    return;
                }
            }

            EmptyDisposable.error(ex, s);

            // Non-eager: the error has already been signalled, so a failure in this later release
            // cannot reach the subscriber and goes to RxJavaPlugins.onError.
            if (!eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    RxJavaPlugins.onError(exc);
                }
            }

            return;
        }

        // From here on, releasing the resource is UsingObserver's job.
        cs.subscribe(new UsingObserver<>(s, resource, disposer, eager));
    }

    /**
     * Its AtomicReference value is the resource until it is released. After that the value is this
     * observer, which works as the "already released" marker.
     */
    static final class UsingObserver<R> extends AtomicReference<Object> implements CompletableObserver, Disposable {

        public static final long serialVersionUID = -674404550052917487L;

        public final CompletableObserver downstream;

        public final ThrowingConsumer2<? super R> disposer;

        public final boolean eager;

        public Disposable upstream;

        public UsingObserver(CompletableObserver downstream, R resource, ThrowingConsumer2<? super R> disposer, boolean eager) {
            super(resource);
            this.downstream = downstream;
            this.disposer = disposer;
            this.eager = eager;
        }

        @Override
        public void dispose() {
            // Eager disposal releases the resource before cancelling upstream; non-eager disposal
            // cancels upstream first.
            if (eager) {
                disposeValue();
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
            } else {
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
                disposeValue();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                // If the value is already this, dispose has released the resource, so the error is
                // dropped rather than sent downstream.
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    disposer.accept((R) resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // A disposer failure is combined with the original error so that the
                    // downstream receives both.
                    e = new CompositeException(e, ex);
                }
            }

            downstream.onError(e);

            // Non-eager releases only after the downstream has seen the error. A release failure
            // then goes to RxJavaPlugins.onError through disposeValue.
            if (!eager) {
                disposeValue();
            }
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    disposer.accept((R) resource);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // In eager mode a failed release turns the completion into onError, and
                    // onComplete is never sent.
                    downstream.onError(e);
                    return;
                }
            }

            downstream.onComplete();

            if (!eager) {
                disposeValue();
            }
        }

        @SuppressWarnings("unchecked")
        public void disposeValue() {
            // getAndSet makes the release a one-time step. Whichever of dispose, onError or
            // onComplete swaps first gets the resource, and later callers see this and skip.
            Object value = getAndSet(this);
            if (value != this) {
                try {
                    disposer.accept((R) value);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
