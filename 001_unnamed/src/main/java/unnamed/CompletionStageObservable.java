/*
 * Turns a CompletionStage into a Completable that ignores the stage's value and reports only
 * whether it finished normally or with an error. Each subscription creates a WhenReference handed
 * to whenComplete and a StageObserver placed inside it. Disposing clears the reference, which
 * isDisposed reads back.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

/**
 * Wraps a CompletionStage instance and calls its whenComplete method to emit the terminal event.
 *
 */
public final class CompletionStageObservable<T> extends Completable {

    public final CompletionStage<T> stage;

    public CompletionStageObservable(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompletionStageSupport.WhenReference<T> parent = new CompletionStageSupport.WhenReference<T>();
        StageObserver<T> so = new StageObserver<T>(observer, parent);
        parent.lazySet(so);
        observer.onSubscribe(so);
        stage.whenComplete(parent);
    }

    static final class StageObserver<T> implements Disposable, BiConsumer<T, Throwable> {

        public final CompletableObserver downstream;
        public final CompletionStageSupport.WhenReference<T> whenReference;

        public StageObserver(CompletableObserver observer, CompletionStageSupport.WhenReference<T> whenReference) {
            this.downstream = observer;
            this.whenReference = whenReference;
        }

        @Override
        public void dispose() {
            // Clearing the reference marks this subscription disposed. isDisposed then reports
            // true.
            whenReference.set(null);
        }

        @Override
        public boolean isDisposed() {
            return whenReference.get() == null;
        }

        @Override
        public void accept(T v, Throwable e) {
            // The stage's value is dropped; only normal completion or the error is forwarded.
            if (e != null) {
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
