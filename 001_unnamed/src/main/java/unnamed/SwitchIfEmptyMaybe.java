/*
 * Falls back to a second Maybe source when the first completes empty. Success and error from the
 * first source go straight downstream, while completion subscribes the other source with an
 * observer that signals the same downstream. A single AtomicReference holds the current upstream
 * Disposable. onComplete clears it so the fallback's Disposable can be set once into the same
 * slot, and dispose cancels whichever one is held.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchIfEmptyMaybe<T> extends SourceOperator<T, T> {
    public final SourceEmitter<? extends T> other;

    public SwitchIfEmptyMaybe(SourceEmitter<T> source, SourceEmitter<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new SwitchIfEmptyObserver(observer, this.other));
    }

    static final class SwitchIfEmptyObserver<T> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public static final long serialVersionUID = -2223459372976438024L;
        public final MaybeObserver<? super T> downstream;
        public final SourceEmitter<? extends T> other;

        public SwitchIfEmptyObserver(MaybeObserver<? super T> actual, SourceEmitter<? extends T> other) {
            this.downstream = actual;
            this.other = other;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream hears of the subscription only when setOnce succeeds, so a second
            // onSubscribe is not forwarded.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            Disposable d = get();
            // Skips the fallback once disposed. The compare-and-set to null both loses any race
            // with dispose and empties the slot, so the other source's setOnce can store its
            // Disposable.
            if (d != DisposableHelper.DISPOSED && compareAndSet(d, null)) {
                this.other.subscribe(new OtherObserver(this.downstream, this));
            }
        }

        static final class OtherObserver<T> implements MaybeObserver<T> {
            public final MaybeObserver<? super T> downstream;
            public final AtomicReference<Disposable> parent;

            public OtherObserver(MaybeObserver<? super T> actual, AtomicReference<Disposable> parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Puts the fallback's Disposable into the parent slot, so disposing the outer
                // observer also cancels the other source.
                DisposableHelper.setOnce(this.parent, d);
            }

            @Override
            public void onSuccess(T t) {
                this.downstream.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }

            @Override
            public void onComplete() {
                this.downstream.onComplete();
            }
        }
    }
}
