/*
 * Stream operator that passes on only those items whose key, computed by keySelector, has not been
 * seen before in the current subscription. Each subscription gets its own collection from
 * collectionSupplier. A key counts as new when collection.add returns true, so the collection type
 * decides what counts as equal. The inner subscriber filters in onNext, or inside poll when the
 * source is fused, and it empties the collection on error, completion or clear.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.Collection;
import java.util.Objects;

import org.reactivestreams.Subscriber;

public final class FlowableDistinct<T, K> extends FlowableOperator<T, T>{
    public final Function2<? super T, K> keySelector;

    public final BaseSupplier<? extends Collection<? super K>> collectionSupplier;

    public FlowableDistinct(Flowable<T> source, Function2<? super T, K> keySelector, BaseSupplier<? extends Collection<? super K>> collectionSupplier) {
        super(source);
        this.keySelector = keySelector;
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void apply(Subscriber<? super T> s) {
        Collection<? super K> coll;

        // If the supplier throws or returns null, the subscriber gets the error and the source is
        // never subscribed.
        try {
            Object o = collectionSupplier.get();
            ExceptionHelper.requireNonNull(o, "The collectionSupplier returned a null Collection." );
            coll = (Collection<? super K>) o;
        } catch (Throwable ex) {
            // Fatal errors are rethrown rather than delivered.
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, s);
            return;
        }

        source.subscribe(new DistinctSubscriber<>(s, keySelector, coll));
    }

    static final class DistinctSubscriber<T, K> extends FuseableSubscriber<T, T> {
        public final Function2<? super T, K> keySelector;

        public final Collection<? super K> collection;

        public DistinctSubscriber(Subscriber<? super T> actual, Function2<? super T, K> keySelector, Collection<? super K> collection) {
            super(actual);
            this.keySelector = keySelector;
            this.collection = collection;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public void clear() {
            collection.clear();
            super.clear();
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // In mode 0 each item is checked here. A duplicate is dropped and one more item is
            // requested, so downstream demand is still met. Example: keys a, b, a give add results
            // true, true, false, so two items pass and one extra request goes upstream.
            if (sourceMode == 0) {
                boolean b;

                try {
                    K k = Objects.requireNonNull(keySelector.apply(t), "The keySelector returned a null key");

                    b = collection.add(k);
                } catch (Throwable ex) {
                    fail(ex);
                    return;
                }

                if (b) {
                    downstream.onNext(t);
                } else {
                    upstream.request(1);
                }
            } else {
                // In other modes the null signal is forwarded and downstream pulls the items
                // through poll.
                downstream.onNext(null);
            }
        }

        @Nullable
        @Override
        public T poll() throws Throwable {
            // Loops until it finds an item with a new key or the queue returns null. A null key
            // throws to the caller of poll.
            for (; ; ) {
                T v = qs.poll();

                if (v == null || collection.add(Objects.requireNonNull(keySelector.apply(v), "The keySelector returned a null key"))) {
                    return v;
                }

                // Only in sourceMode 2 is a skipped item replaced with a request upstream.
                if (sourceMode == 2) {
                    upstream.request(1);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after termination goes to the global handler, not
                // downstream.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            // Clearing drops the stored keys once the stream ends.
            collection.clear();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                collection.clear();
                downstream.onComplete();
            }
        }
    }
}
