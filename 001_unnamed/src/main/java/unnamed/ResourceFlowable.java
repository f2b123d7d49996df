/*
 * For each subscription, obtains a resource, builds a publisher from it and subscribes through a
 * ResourceSubscriber. That subscriber runs the disposer at most once, when the stream completes,
 * fails or is cancelled. The eager flag chooses whether disposal happens before or after the
 * upstream is cancelled and downstream gets its terminal signal. If setup fails, the subscriber
 * receives the error through EmptySubscription.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Flowable that use a resource for the duration of a publisher
 * */
public final class ResourceFlowable<T, D> extends Flowable<T> {
    public final BaseSupplier<? extends D> resourceSupplier;
    public final Function2<? super D, ? extends Publisher<? extends T>> sourceSupplier;
    public final ThrowingConsumer2<? super D> disposer;
    /**
     * When true, the disposer runs before the upstream is cancelled and before downstream hears of
     * the end. When false, it runs after both.
     */
    public final boolean eager;

    public ResourceFlowable(BaseSupplier<? extends D> resourceSupplier,
                            Function2<? super D, ? extends Publisher<? extends T>> sourceSupplier,
                            ThrowingConsumer2<? super D> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.sourceSupplier = sourceSupplier;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        D resource;
        try {
            // A failing supplier leaves no resource to release, so the error goes straight to the
            // subscriber.
            resource = resourceSupplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, subscriber);
            return;
        }
        Publisher<? extends T> source;
        try {
            // A null publisher becomes a NullPointerException. In every failure here the resource
            // is released, since no subscriber will own it.
            source = Objects.requireNonNull(sourceSupplier.apply(resource), "The sourceSupplier returned a null Publisher");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            try {
                disposer.accept(resource);
            } catch (Throwable ex2) {
                Exceptions.throwIfFatal(ex2);
                // If the disposer also fails, both errors reach the subscriber together.
                EmptySubscription.error(new CompositeException(ex, ex2), subscriber);
                return;
            }
            EmptySubscription.error(ex, subscriber);
            return;
        }
        // From here the ResourceSubscriber owns the resource and is responsible for releasing it.
        source.subscribe(new ResourceSubscriber<>(subscriber, resource, disposer, eager));
    }

    /**
     * The AtomicBoolean value is false until the disposer has run. Every path flips it with
     * compareAndSet, so cancel and the terminal signals together run the disposer at most once.
     */
    static final class ResourceSubscriber<T, D> extends AtomicBoolean
            implements FlowableSubscriber<T>, Subscription {
        public static final long serialVersionUID = 5904473792286235046L;
        public final Subscriber<? super T> downstream;
        public final D resource;
        public final ThrowingConsumer2<? super D> disposer;
        public final boolean eager;
        public Subscription upstream;

        public ResourceSubscriber(Subscriber<? super T> downstream,
                           D resource,
                           ThrowingConsumer2<? super D> disposer,
                           boolean eager) {
            this.downstream = downstream;
            this.resource = resource;
            this.disposer = disposer;
            this.eager = eager;
        }

        /**
         * Disposer failures here go to RxJavaPlugins.onError rather than downstream.
         */
        public void disposeResource() {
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
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream receives this object, so its request and cancel calls pass through
                // the methods below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            if (eager) {
                disposeResource();
                // In eager mode the resource is released before the upstream is cancelled.
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
            } else {
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;

                disposeResource();
            }
        }

        @Override
        public void onComplete() {
            if (eager) {
                // In eager mode a disposer failure turns completion into onError and returns
                // early, so on that path the upstream is not cancelled and onComplete is not sent.
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        downstream.onError(ex);
                        return;
                    }
                }

                upstream.cancel();
                downstream.onComplete();
            } else {
                // In lazy mode downstream completes first, and a disposer failure afterwards goes
                // to RxJavaPlugins.
                downstream.onComplete();

                upstream.cancel();

                disposeResource();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (eager) {
                Throwable ex = null;
                // A disposer failure is combined with the original error, so downstream gets
                // CompositeException(t, ex).
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable exc) {
                        Exceptions.throwIfFatal(exc);
                        ex = exc;
                    }
                }

                upstream.cancel();
                if (ex != null) {
                    downstream.onError(new CompositeException(t, ex));
                } else {
                    downstream.onError(t);
                }
            } else {
                // In lazy mode downstream sees the original error before the upstream is cancelled
                // and the resource released.
                downstream.onError(t);
                upstream.cancel();

                disposeResource();
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }
    }
}
