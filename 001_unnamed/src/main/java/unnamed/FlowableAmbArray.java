/*
 * Mirrors whichever of several publishers signals first and cancels the others. subscribeActual
 * collects the sources from the array or the iterable. Zero sources complete at once, and a single
 * source is subscribed directly. Otherwise an AmbCoordinator acts as the downstream's subscription
 * and subscribes one AmbInnerSubscriber per source, each tagged with a one-based index. The first
 * inner to emit any signal claims the coordinator's winner field, cancels its siblings and
 * forwards from then on. Requests made before the race is decided go to every source, and
 * afterwards only to the winner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableAmbArray<T> extends Flowable<T> {

    public final Publisher<? extends T>[] sources;

    public final Iterable<? extends Publisher<? extends T>> sourceIterable;

    public FlowableAmbArray(Publisher<? extends T>[] sources, Iterable<? extends Publisher<? extends T>> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> downstream) {
        Publisher<? extends T>[] sources = this.sources;
        int count;
        if (sources == null) {

            // To avoid various generics and cast warnings
            sources = new Publisher[8];

            count = 0;
            try {
                for (Publisher<? extends T> p : sourceIterable) {
                    if (p == null) {
                        EmptySubscription.error(new NullPointerException("One of the sources is null"), downstream);
                        return;
                    }
                    // When the buffer is full it grows by a quarter, so 8 slots become 10, then
                    // 12, then 15.
                    if (count == sources.length) {
                        Publisher<? extends T>[] b = new Publisher[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = p;
                }
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, downstream);
                return;
            }
        } else {
            count = sources.length;
        }

        if (count == 0) {
            EmptySubscription.complete(downstream);
        } else if (count == 1) {
            sources[0].subscribe(downstream);
        } else {
            AmbCoordinator<T> ambCoordinator = new AmbCoordinator<T>(downstream, count);
            ambCoordinator.subscribeAll(sources);
        }
    }

    static final class AmbCoordinator<T> implements Subscription {
        public final Subscriber<? super T> downstream;

        public final AmbInnerSubscriber<T>[] subscribers;

        /**
         * Holds the race state: 0 while undecided, the one-based index of the winning inner once
         * decided, and -1 after cancel.
         */
        public final AtomicInteger winner = new AtomicInteger();

        @SuppressWarnings("unchecked")
        public AmbCoordinator(Subscriber<? super T> actual, int count) {
            this.downstream = actual;
            this.subscribers = new AmbInnerSubscriber[count];
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                int w = winner.get();
                // Example: with three sources, if the second signals first, winner is 2 and
                // requests go to subscribers[1] alone. A winner of -1 drops the request.
                if (w > 0) {
                    subscribers[w - 1].request(n);
                } else if (w == 0) {
                    for (AmbInnerSubscriber<T> a : subscribers) {
                        a.request(n);
                    }
                }
            }
        }

        @Override
        public void cancel() {
            // Setting -1 makes request ignore later calls and stops both subscribeAll and tryWin,
            // because both require 0.
            if (winner.get() != -1) {
                winner.lazySet(-1);

                for (AmbInnerSubscriber<T> a : subscribers) {
                    a.cancel();
                }
            }
        }

        @SuppressWarnings("unchecked")
        public void subscribeAll(Publisher<? extends T>[] sources) {
            AmbInnerSubscriber<T>[] as = subscribers;
            int len = as.length;
            // Every inner is created before onSubscribe, so a request made from inside onSubscribe
            // finds every slot filled when it loops over subscribers.
            for (int i = 0; i < len; i++) {
                as[i] = new AmbInnerSubscriber<T>(this, i + 1, downstream);
            }
            winner.lazySet(0);
            downstream.onSubscribe(this);

            for (int i = 0; i < len; i++) {
                // Stops subscribing the remaining sources once an earlier source has won during
                // its subscribe call or the downstream has cancelled.
                if (winner.get() != 0) {
                    return;
                }

                sources[i].subscribe(as[i]);
            }
        }

        public boolean tryWin(int index) {
            int w = winner.get();
            if (w == 0) {
                // The compare-and-set lets exactly one inner win even when several signal at the
                // same time. The others' CAS fails and tryWin returns false for them.
                if (winner.compareAndSet(0, index)) {

                    for (AmbInnerSubscriber<T> a : subscribers) {
                        if (a.index != index) {
                            a.cancel();
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    static final class AmbInnerSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<T>, Subscription {

        public static final long serialVersionUID = -1185974347409665484L;

        public final AmbCoordinator<T> parent;

        public final int index;

        public final Subscriber<? super T> downstream;

        public final AtomicLong requested;

        /**
         * Set only by this inner's own signal methods after tryWin succeeds, so later signals skip
         * the shared race check.
         */
        public boolean won;

        public AmbInnerSubscriber(AmbCoordinator<T> parent, int index, Subscriber<? super T> downstream) {
            this.requested = new AtomicLong();
            this.parent = parent;
            this.index = index;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Stores the upstream subscription once and forwards any amount that was requested
            // before it arrived, as tracked in requested.
            SubscriptionHelper.deferredSetOnce(this, requested, s);
        }

        /**
         * A losing inner cancels its own upstream and drops the item instead of forwarding it.
         */
        @Override
        public void onNext(T t) {
            if (won) {
                downstream.onNext(t);
            } else if (parent.tryWin(index)) {
                won = true;
                downstream.onNext(t);
            } else {
                get().cancel();
            }
        }

        /**
         * Errors follow the same race. A loser's error cannot reach the downstream, so it is
         * passed to RxJavaPlugins.onError.
         */
        @Override
        public void onError(Throwable t) {
            if (won) {
                downstream.onError(t);
            } else if (parent.tryWin(index)) {
                won = true;
                downstream.onError(t);
            } else {
                get().cancel();
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (won) {
                downstream.onComplete();
            } else if (parent.tryWin(index)) {
                won = true;
                downstream.onComplete();
            } else {
                get().cancel();
            }
        }

        @Override
        public void request(long n) {
            // Before onSubscribe, requested amounts accumulate in requested. Afterwards they go
            // straight to the upstream.
            SubscriptionHelper.deferredRequest(this, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(this);
        }
    }
}
