/*
 * Wraps a source so that a side-effect action runs once for each item. subscribeActual places a
 * DoOnEachObserver between the source and the downstream observer. In normal mode the action runs
 * inside onNext; when fusion is granted, the downstream pulls items through poll and the action
 * runs there instead. A throw from the action in onNext goes to fail, while in poll it reaches the
 * caller.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DoOnEachObservable<T> extends
        AbstractObservable<T, T> {
    public final ThrowingConsumer2<? super T> onNextAction;

    public DoOnEachObservable(ObservableSource<T> source, ThrowingConsumer2<? super T> onNextAction) {
        super(source);
        this.onNextAction = onNextAction;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new DoOnEachObserver<T>(observer, onNextAction));
    }

    static final class DoOnEachObserver<T> extends FuseableObserver<T, T> {
        public final ThrowingConsumer2<? super T> onNextAction;

        public DoOnEachObserver(Observer<? super T> downstream,
                ThrowingConsumer2<? super T> onNextAction) {
            super(downstream);
            this.onNextAction = onNextAction;
        }

        @Override
        public int requestFusion(int i) {
            // The base class decides the fusion mode and records it in sourceMode, which onNext
            // reads.
            return superRequestFusion(i);
        }

        @Override
        public void onNext(T o) {
            // The item reaches downstream before the action runs, so it is delivered even if the
            // action then throws.
            downstream.onNext(o);
            // in fused mode the action is run from poll() instead
            if (sourceMode == 0) {
                try {
                    onNextAction.accept(o);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }

        @NonNull
        @Override
        public T poll() throws Throwable {
            // A null from the queue means no item is ready, so the action is skipped and null is
            // returned.
            T o = queue.poll();
            if (o != null) {
                onNextAction.accept(o);
            }
            return o;
        }
    }
}
