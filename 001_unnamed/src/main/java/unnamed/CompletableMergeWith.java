/*
 * Joins two completable sources so that whichever terminates first ends the result. The parent
 * observer watches the main source and its inner OtherObserver watches the other one. A shared
 * once flag lets only the first terminal event reach downstream, after which the opposite side is
 * disposed. Disposing before either source finishes disposes both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableMergeWith extends Completable {
    public final CompletableSource other;
    public final Completable source;

    public CompletableMergeWith(Completable source2, CompletableSource other2) {
        this.source = source2;
        this.other = other2;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        MergeWithObserver parent = new MergeWithObserver(observer);
        // Downstream gets the parent as its Disposable before either source is subscribed, so it
        // can cancel before any work starts. The other source is subscribed before the main one.
        observer.onSubscribe(parent);
        this.other.subscribe(parent.other);
        this.source.subscribe(parent);
    }

    /**
     * The inherited reference holds the main source's Disposable; the other source's Disposable is
     * held by the OtherObserver.
     */
    static final class MergeWithObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
        public static final long serialVersionUID = 3533011714830024923L;
        public final CompletableObserver downstream;
        public final OtherObserver other;
        public final AtomicBoolean once;

        public MergeWithObserver(CompletableObserver downstream2) {
            this.downstream = downstream2;
            this.other = new OtherObserver(this);
            this.once = new AtomicBoolean();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            // Whether an error comes from the main source here or from the other source through
            // innerError, only the first terminal event wins. A losing error goes to
            // RxJavaPlugins, while a losing completion is dropped.
            if (this.once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this.other);
                this.downstream.onError(e);
                return;
            }
            RxJavaPlugins.onError(e);
        }

        @Override
        public void onComplete() {
            if (this.once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this.other);
                this.downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (this.once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                DisposableHelper.dispose(this.other);
            }
        }

        @Override
        public boolean isDisposed() {
            // Reports true as soon as any terminal event or dispose has claimed the flag, not only
            // after an explicit dispose.
            return this.once.get();
        }

        public void innerComplete() {
            if (this.once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                this.downstream.onComplete();
            }
        }

        public void innerError(Throwable e) {
            if (this.once.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                this.downstream.onError(e);
                return;
            }
            RxJavaPlugins.onError(e);
        }

        static final class OtherObserver extends AtomicReference<Disposable> implements CompletableObserver {
            public static final long serialVersionUID = 5176264485428790318L;
            public final MergeWithObserver parent;

            public OtherObserver(MergeWithObserver parent2) {
                this.parent = parent2;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(e);
            }

            @Override
            public void onComplete() {
                this.parent.innerComplete();
            }
        }
    }
}
