/*
 * Observable operator that applies a mapper to every item, turning each T into a U, and rejects
 * null mapper results. Items arrive either pushed through onNext or, once fusion has been
 * negotiated, pulled through poll, which applies the same mapper to each queued value.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.Objects;

public final class MapOperator<T, U> extends AbstractObservable<T, U> {
    public final Function2<? super T, ? extends U> mapper;

    static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        public final Function2<? super T, ? extends U> mapper;

        public MapObserver(Observer<? super U> observer, Function2<? super T, ? extends U> function) {
            super(observer);
            this.mapper = function;
        }

        @Override
        public int requestFusion(int i) {
            return transitiveBoundaryFusion(i);
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                // A nonzero sourceMode means values are taken through poll. In that case onNext
                // only forwards null and leaves the mapping to poll.
                if (this.sourceMode != 0) {
                    this.downstream.onNext(null);
                    return;
                }
                Object requireNonNull;
                try {
                    requireNonNull = Objects.requireNonNull(this.mapper.apply(t), "The mapper function returned a null value.");
                } catch (Throwable th) {
                    // A mapper exception, or a null result, ends the stream through fail instead
                    // of reaching onNext.
                    fail(th);
                    return;
                }
                this.downstream.onNext((U) requireNonNull);
            }
        }

        @Override
        @Nullable
        public U poll() throws Throwable {
            Object poll = this.qd.poll();
            // An empty queue yields null without calling the mapper.
            return poll != null ? Objects.requireNonNull(this.mapper.apply((T) poll), "The mapper function returned a null value.") : null;
        }
    }

    public MapOperator(ObservableSource<T> observableSource, Function2<? super T, ? extends U> function) {
        super(observableSource);
        this.mapper = function;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        this.source.subscribe(new MapObserver(observer, this.mapper));
    }
}
