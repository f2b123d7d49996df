/*
 * Combines every item from the main upstream with the latest item of each other publisher, calling
 * combiner with an array whose slot 0 is the main item and slots 1..n hold the others' latest
 * values in order. Other publishers are subscribed with unbounded demand and only store values, so
 * output is driven by the main upstream alone. A main item that arrives before every other
 * publisher has produced a value is dropped and replaced by a new request. Main termination, an
 * error from any source, or another publisher completing without a value ends the stream and
 * cancels the rest.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CombineLatest<T, R> extends AbstractFlowableWithUpstream<T, R> {

    /**
     * Exactly one of sourcesIterable and sources is set, depending on the constructor used.
     */
    @Nullable
    public final Iterable<? extends Publisher<?>> sourcesIterable;

    @Nullable
    public final Publisher<?>[] sources;

    public final Function2<? super Object[], R> combiner;



    public CombineLatest(@NonNull Flowable<T> source,
                         @NonNull Iterable<? extends Publisher<?>> sourcesIterable,
                         @NonNull Function2<? super Object[], R> combiner) {
        super(source);
        this.sources = null;
        this.sourcesIterable = sourcesIterable;
        this.combiner = combiner;
    }



    public CombineLatest(@NonNull Flowable<T> source,@NonNull Publisher<?>[] sources,
                         Function2<? super Object[], R> combiner) {
        super(source);
        this.sources = sources;
        this.sourcesIterable = null;
        this.combiner = combiner;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        int count = 0;
        Publisher<?>[] srcArray = sources;
        if (srcArray == null) {
            // The iterable is copied into an array that starts at 8 slots and grows by half when
            // full, 8 to 12 to 18; a throwing iterator is reported to the subscriber instead of
            // propagating.
            srcArray = new Publisher[8];
            try {
                for (Publisher<?> p : sourcesIterable) {
                    if (count == srcArray.length) {
                        srcArray = Arrays.copyOf(srcArray, count + (count >> 1));
                    }
                    srcArray[count++] = p;
                }
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, subscriber);
                return;
            }
        } else {
            count = srcArray.length;
        }

        // With no other publishers the operator becomes a plain map, and combiner receives
        // one-element arrays.
        if (count == 0) {
            new MappedFlowable<T, R>(source, new SingleCombiner()).subscribeActual(subscriber);
            return;
        }

        CombineLatestSubscriber<T, R> parent = new CombineLatestSubscriber<T, R>(subscriber, combiner, count);
        // Downstream gets its subscription before anything is subscribed, so it can request or
        // cancel early; requests made before the main upstream arrives are held in requested.
        subscriber.onSubscribe(parent);

        // Other publishers are subscribed before the main one so they can store values before its
        // first item; the loop stops once cancellation is seen.
        parent.subscribeSources(srcArray, count);

        source.a(parent);
    }

    final class SingleCombiner implements Function2<T, R> {
        @Override
        public R apply(T t) throws Throwable {
            // Wraps the single item in a one-element array; a null combiner result becomes a
            // NullPointerException.
            return Objects.requireNonNull(combiner.apply(new Object[] { t }), "The combiner returned a null value");
        }
    }

    static final class CombineLatestSubscriber<T, R>
            extends AtomicInteger
            implements ConditionalSubscriber2<T>, Subscription {

        public static final long serialVersionUID = 1577321883966341961L;
        public final Subscriber<? super R> downstream;
        public final Function2<? super Object[], R> combiner;
        public final InnerSubscriber[] subscribers;
        /**
         * Slot i holds the latest value of inner subscriber i and stays null until that publisher
         * emits.
         */
        public final AtomicReferenceArray<Object> values;

        /**
         * Upstream and requested together let request calls made before onSubscribe be accumulated
         * and replayed to the main subscription.
         */
        public final AtomicReference<Subscription> upstream;
        public final AtomicLong requested;
        public final AtomicThrowable error;
        public volatile boolean done;

        public CombineLatestSubscriber(Subscriber<? super R> actual, Function2<? super Object[], R> combiner, int n) {
            this.downstream = actual;
            this.combiner = combiner;
            InnerSubscriber[] s = new InnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                s[i] = new InnerSubscriber(this, i);
            }
            this.subscribers = s;
            this.values = new AtomicReferenceArray<Object>(n);
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            this.error = new AtomicThrowable();
        }

        public void subscribeSources(Publisher<?>[] sources, int n) {
            InnerSubscriber[] s = subscribers;

            AtomicReference<Subscription> upstream = this.upstream;
            for (int i = 0; i < n; i++) {
                if (upstream.get() == SubscriptionHelper.CANCELLED) {
                    return;
                }
                sources[i].subscribe(s[i]);
            }
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            for (InnerSubscriber inner : subscribers) {
                inner.dispose();
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(T t) {
            // A rejected item still used up one unit of demand, so one more is requested; for
            // example, with 1 requested and a main item arriving before a stored value, the item
            // is dropped and a replacement is requested.
            if (!tryOnNext(t) && !done) {
                upstream.get().request(1);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }
            AtomicReferenceArray<Object> ara = values;
            int n = ara.length();

            // Slot 0 receives the main item, so the array has one more slot than there are other
            // publishers.
            Object[] objects = new Object[n + 1];
            objects[0] = t;
            for (int i = 0; i < n; i++) {
                Object o = ara.get(i);
                // Any publisher without a value yet makes the whole combination impossible, so
                // nothing is emitted.
                if (o == null) {
                    return false;
                }
                objects[i + 1] = o;
            }

            R v;
            try {
                v = Objects.requireNonNull(combiner.apply(objects), "The combiner returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // All subscriptions are cancelled before reporting; done is still false here, so
                // onError proceeds instead of routing to RxJavaPlugins.
                cancel();
                onError(ex);
                return false;
            }
            QueueDrainHelper.tryEmit(downstream, v, this, error);
            return true;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            // Passing -1 matches no index, so every inner subscriber is disposed.
            cancelOthers(-1);
            QueueDrainHelper.tryError(downstream, t, this, error);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            cancelOthers(-1);
            QueueDrainHelper.tryComplete(downstream, this, error);
        }

        public void innerNext(int index, Object o) {
            values.set(index, o);
        }

        public void innerError(int index, Throwable ex) {
            // The failing inner is skipped by cancelOthers because it has already terminated,
            // while the main upstream and every other inner are cancelled.
            done = true;
            SubscriptionHelper.cancel(upstream);
            cancelOthers(index);
            QueueDrainHelper.tryError(downstream, ex, this, error);
        }

        public void innerComplete(int index, boolean nonEmpty) {
            // An inner that completes after emitting keeps its last value in use, but one that
            // completes empty means no combination can ever form, so the whole stream completes.
            if (!nonEmpty) {
                done = true;
                SubscriptionHelper.cancel(upstream);
                cancelOthers(index);
                QueueDrainHelper.tryComplete(downstream, this, error);
            }
        }

        public void cancelOthers(int index) {
            InnerSubscriber[] a = subscribers;
            for (int i = 0; i < a.length; i++) {
                if (i != index) {
                    a[i].dispose();
                }
            }
        }
    }

    static final class InnerSubscriber extends AtomicReference<Subscription>
            implements FlowableSubscriber<Object> {

        public static final long serialVersionUID = 3256684027868224024L;
        public final CombineLatestSubscriber<?, ?> parent;
        public final int index;

        /**
         * Records whether this publisher emitted, so that its completion can tell the parent
         * whether it completed empty.
         */
        public boolean hasValue;

        public InnerSubscriber(CombineLatestSubscriber<?, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests Long.MAX_VALUE at once, so inner publishers are never throttled and only
            // their latest value is kept.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            if (!hasValue) {
                hasValue = true;
            }
            parent.innerNext(index, t);
        }

        @Override
        public void onError(Throwable t) {
            parent.innerError(index, t);
        }

        @Override
        public void onComplete() {
            parent.innerComplete(index, hasValue);
        }

        public void dispose() {
            SubscriptionHelper.cancel(this);
        }
    }
}
