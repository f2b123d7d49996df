/*
 * Turns each rail of a parallel flowable into one collected value. Each rail gets its own
 * container from the supplier, the collector adds every item on that rail to it, and on completion
 * the rail emits the container once. One collecting subscriber is built per downstream subscriber,
 * and then all of them are subscribed to the source at once, so rails match by index. A supplier
 * failure errors every downstream subscriber before the source is subscribed; a collector failure
 * cancels and errors only its own rail.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Collect the sources of a ParallelFlowable into a container per-thread.
 *
 * @param <T> the input value type
 * @param <C> the container type
 */
public final class ParallelCollect<T, C> extends ParallelFlowable<C> {

    public final ParallelFlowable<? extends T> source;

    public final BaseSupplier<? extends C> initialSupplier;

    public final BiConsumerFunction<? super C, ? super T> collector;

    public ParallelCollect(ParallelFlowable<? extends T> source, BaseSupplier<? extends C> initialSupplier, BiConsumerFunction<? super C, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public int parallelism() {
        // The rail count comes straight from the source, because each rail maps to one container.
        return source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super C>[] subscribers) {
        // When validate rejects the array, the method returns without subscribing to the source.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            C initialValue;

            try {
                // Each rail gets a fresh container; a null from the supplier becomes an exception
                // that is handled below.
                initialValue = Objects.requireNonNull(initialSupplier.get(), "The initialSupplier returned a null value");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failure on any rail errors all rails, including those whose containers already
                // exist, and the source is never subscribed.
                handleError(subscribers, ex);
                return;
            }

            parents[i] = new ParallelCollectSubscriber<T, C>(subscribers[i], initialValue, collector);
        }

        // The source is subscribed only after every rail has its container.
        source.subscribe(parents);
    }

    public void handleError(Subscriber<?>[] subscribers, Throwable ex) {
        for (Subscriber<?> s : subscribers) {
            // Each subscriber gets an empty subscription and then the error.
            EmptySubscription.error(ex, s);
        }
    }

    static final class ParallelCollectSubscriber<T, C> extends DeferredScalarSubscriber<T, C> {

        public static final long serialVersionUID = -4767392946044436228L;

        public final BiConsumerFunction<? super C, ? super T> collector;

        /**
         * Set to null at a terminal event so the container is no longer referenced here.
         */
        public C collection;

        public boolean done;

        public ParallelCollectSubscriber(Subscriber<? super C> actual, C collection, BiConsumerFunction<? super C, ? super T> collector) {
            super(actual);
            this.collection = collection;
            this.collector = collector;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Requests everything at once, because only one value per rail ever goes
                // downstream.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void cancel() {
            // super.cancel stops the pending scalar result, and then the upstream rail is
            // cancelled too.
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            C c = collection;
            collection = null;
            // The field is cleared first; complete then delivers c, for example a list holding the
            // three items seen on this rail.
            complete(c);
        }

        @Override
        public void onError(Throwable throwable) {
            if (done) {
                RxJavaPlugins.onError(throwable);
                return;
            }
            done = true;
            collection = null;
            downstream.onError(throwable);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            try {
                collector.accept(collection, t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Cancels before onError so the rail stops sending; onError sets done, so any
                // later items are dropped.
                cancel();
                onError(ex);
            }
        }
    }
}
