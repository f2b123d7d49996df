/*
 * Subscribes to two single-value sources and emits whether their values are equal, using
 * Objects.equals so two nulls compare equal. Both observers share one result array, one counter
 * and one CompositeDisposable that the downstream receives before either source is subscribed.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class SingleEqualsObservable<T> extends BaseSingle<Boolean> {
    public final OnSubscribeAction<? extends T> first;
    public final OnSubscribeAction<? extends T> second;

    public SingleEqualsObservable(OnSubscribeAction<? extends T> first, OnSubscribeAction<? extends T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribeObserver(ResponseCallback5<? super Boolean> observer) {
        final AtomicInteger count = new AtomicInteger();
        // Slot 0 holds the first source's value and slot 1 the second's; each observer writes only
        // its own index.
        final Object[] values = {null, null};

        CompositeDisposable set = new CompositeDisposable();
        observer.onStart2(set);

        first.subscribe(new SingleEqualsObserver<T>(0, set, values, observer, count));
        second.subscribe(new SingleEqualsObserver<T>(1, set, values, observer, count));
    }

    static class SingleEqualsObserver<T> implements ResponseCallback5<T> {
        public final int index;
        public final CompositeDisposable set;
        public final Object[] values;
        public final ResponseCallback5<? super Boolean> downstream;
        public final AtomicInteger count;

        public SingleEqualsObserver(int index, CompositeDisposable set, Object[] values, ResponseCallback5<? super Boolean> observer, AtomicInteger count) {
            this.index = index;
            this.set = set;
            this.values = values;
            this.downstream = observer;
            this.count = count;
        }

        @Override
        public void onStart2(Disposable disposable) {
            set.add(disposable);
        }

        @Override
        public void onSuccess(T t) {
            values[index] = t;
            // The counter reaching 2 means both values are in, e.g. first succeeds (1), then
            // second (2) triggers the comparison.
            if (count.incrementAndGet() == 2) {
                downstream.onSuccess(Objects.equals(values[0], values[1]));
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Setting -1 lets only the first error through: a later error sees -1 and goes to the
            // global hook, while an error after one success (c == 1) still cancels both sources.
            int c = count.getAndSet(-1);
            if (c != 0 && c != 1) {
                RxJavaPlugins.onError(throwable);
            } else {
                set.dispose();
                downstream.onError(throwable);
            }
        }
    }
}
