/*
 * Runs one completable source and, only after it completes, subscribes to a second one, passing
 * the second's completion or either stage's error to the observer. SourceObserver keeps the active
 * upstream Disposable in its own AtomicReference and is handed downstream as the Disposable for
 * the whole chain. NextObserver writes the second stage's Disposable into that same reference, so
 * disposing the chain reaches whichever stage is running. An error from the first stage skips the
 * second stage entirely.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatObservable extends Completable {
    public final CompletableSource source;
    public final CompletableSource next;

    public ConcatObservable(CompletableSource source, CompletableSource next) {
        this.source = source;
        this.next = next;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new SourceObserver(observer, this.next));
    }

    static final class SourceObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
        public static final long serialVersionUID = -4101678820158072998L;
        public final CompletableObserver actualObserver;
        public final CompletableSource next;

        public SourceObserver(CompletableObserver actualObserver, CompletableSource next) {
            this.actualObserver = actualObserver;
            this.next = next;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable, so downstream receives onSubscribe once
            // for the whole chain.
            if (DisposableHelper.setOnce(this, d)) {
                this.actualObserver.onSubscribe(this);
            }

        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public void onComplete() {
            // Passing this as the parent lets the second stage's Disposable take over the slot
            // held by the finished first stage.
            this.next.subscribe(new NextObserver(this, this.actualObserver));
        }

        @Override
        public void onError(Throwable e) {
            this.actualObserver.onError(e);
        }
    }

    static final class NextObserver implements CompletableObserver {
        public final AtomicReference<Disposable> parent;
        public final CompletableObserver downstream;

        public NextObserver(AtomicReference<Disposable> parent, CompletableObserver downstream) {
            this.parent = parent;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only updates the shared reference, so downstream receives no second onSubscribe and
            // a later dispose through SourceObserver reaches this stage.
            DisposableHelper.set(this.parent, d);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }

}
