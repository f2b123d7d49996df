/*
 * Turns a Publisher of CompletableSources into one Completable: MainSubscriber subscribes an
 * InnerObserver to each source and completes downstream once the upstream and all inners have
 * finished. The inherited integer counts active parties, which are the upstream plus each live
 * inner, and reaching zero ends the stream. maxConcurrency bounds how many sources are requested
 * at a time. delayErrors decides whether the first error ends everything or whether errors are
 * collected until the count reaches zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Subscribes to the CompletableSource-s emitted by a Publisher
 * in a potentially concurrent fashion.
 */
public final class FlatMapCompletable extends Completable {

    public final Publisher<? extends CompletableSource> source;

    public final boolean delayErrors;

    public final int maxConcurrency;

    public FlatMapCompletable(Publisher<? extends CompletableSource> source, int maxConcurrency, boolean delayErrors) {
        this.source = source;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        MainSubscriber parent = new MainSubscriber(s, maxConcurrency, delayErrors);
        source.subscribe(parent);
    }

    /**
     * The inherited integer holds the unfinished parties: 1 for the upstream plus 1 for each
     * subscribed inner source. The call that brings it to 0 terminates the downstream through
     * errors.
     */
    static final class MainSubscriber extends AtomicInteger implements FlowableSubscriber<CompletableSource>, Disposable {

        public static final long serialVersionUID = -2108443387387077490L;

        public final CompletableObserver downstream;

        public final int maxConcurrency;

        public final boolean delayErrors;

        public final CompositeDisposable set;

        public final AtomicThrowable errors;

        public Subscription upstream;

        public MainSubscriber(CompletableObserver observer, int maxConcurrency, boolean delayErrors) {
            this.downstream = observer;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.set = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            // Counts the upstream itself, so inner sources that finish before the Publisher
            // completes cannot bring the count to 0 early.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);

                int m = maxConcurrency;
                // Integer.MAX_VALUE means unbounded. Otherwise only maxConcurrency sources are
                // requested up front and each finished inner requests one more. With 2, for
                // example, the third and fourth sources are requested only as earlier ones
                // complete.
                if (m == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(m);
                }
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            set.dispose();
            errors.tryTerminateAndReport();
        }

        @Override
        public boolean isDisposed() {
            return set.isDisposed();
        }

        @Override
        public void onNext(CompletableSource t) {
            InnerObserver inner = new InnerObserver();
            // Incremented before subscribing, because the inner may finish synchronously inside
            // subscribe and decrement the count.
            getAndIncrement();

            set.add(inner);

            t.subscribe(inner);
        }

        @Override
        public void onError(Throwable t) {
            // Without delayErrors the inner set is disposed at once; with it the error is stored
            // and the upstream's share of the count is released as it would be on completion.
            if (!delayErrors) {
                set.dispose();

                if (errors.addThrowableOrReport(t)) {
                    // getAndSet(0) zeroes the count, so later completions cannot reach 0 again.
                    // Only the call that saw a positive value signals downstream, so the terminal
                    // signal is sent once.
                    if (getAndSet(0) > 0) {
                        errors.tryTerminateCompletable(downstream);
                    }
                }
            } else {
                if (errors.addThrowableOrReport(t)) {
                    if (decrementAndGet() == 0) {
                        errors.tryTerminateCompletable(downstream);
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                errors.tryTerminateCompletable(downstream);
            }
        }

        public void innerError(InnerObserver inner, Throwable t) {
            set.remove(inner);
            if (!delayErrors) {
                upstream.cancel();
                set.dispose();
                // the outer will increment no more
                if (errors.addThrowableOrReport(t)) {
                    if (getAndSet(0) > 0) {
                        errors.tryTerminateCompletable(downstream);
                    }
                }
            } else {
                if (errors.addThrowableOrReport(t)) {
                    if (decrementAndGet() == 0) {
                        errors.tryTerminateCompletable(downstream);
                    } else if (maxConcurrency != Integer.MAX_VALUE) {
                        upstream.request(1);
                    }
                }
            }
        }

        public void innerComplete(InnerObserver inner) {
            set.remove(inner);
            if (decrementAndGet() == 0) {
                errors.tryTerminateCompletable(downstream);
            } else if (maxConcurrency != Integer.MAX_VALUE) {
                upstream.request(1);
            }
        }

        /**
         * Per-source observer kept in set. As an AtomicReference it holds the source's Disposable,
         * so disposing the set disposes every live inner.
         */
        final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

            public static final long serialVersionUID = 251330541679988317L;

            public InnerObserver() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce stores the Disposable only if none is set yet; if this inner was already
                // disposed, the incoming one is disposed instead.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                innerError(this, e);
            }

            @Override
            public void onComplete() {
                innerComplete(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
