/*
 * Turns a CompletionStage into a single-result stream: an error is forwarded as an error, a
 * non-null value as success, and a null value as completion without a value. On subscribe a
 * consumer is created, stored in the shared reference and handed to the observer, and only then is
 * the reference registered with the stage.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

/**
 * Wraps a CompletionStage and signals its outcome.
 *
 * @param <T> the value type
 */
public final class CompletionStageSingle<T> extends TDa<T> {

    public final CompletionStage<T> stage;

    public CompletionStageSingle(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    public void e(WDa<? super T> observer) {
        KFa.Four<T> whenReference = new KFa.Four<T>();
        CompletionObserver<T> consumer = new CompletionObserver<T>(observer, whenReference);
        whenReference.lazySet(consumer);

        observer.a(consumer);

        stage.whenComplete(whenReference);
    }

    static final class CompletionObserver<T> implements yEa, BiConsumer<T, Throwable> {

        public final WDa<? super T> downstream;

        public final KFa.Four<T> whenReference;

        public CompletionObserver(WDa<? super T> downstream, KFa.Four<T> whenReference) {
            this.downstream = downstream;
            this.whenReference = whenReference;
        }

        @Override
        public void dispose() {
            // Disposal empties the shared reference, which is also what isDisposed tests.
            whenReference.set(null);
        }

        @Override
        public boolean isDisposed() {
            return whenReference.get() == null;
        }

        @Override
        public void accept(T v, Throwable ex) {
            // A null value without an error completes empty.
            if (ex != null) {
                downstream.onError(ex);
            } else
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
