/*
 * Completes once every source completes, or fails with the first error. subscribeActual gives all
 * sources one MergeObserver whose counter starts at sources.length + 1. Each source completion
 * takes one off, and subscribeActual takes the last one off after subscribing everything, so
 * downstream completes only after both. An error disposes all collected source disposables, and
 * the shared once flag lets only the first error reach downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableMergeArray extends Completable {

    public final CompletableSource[] sources;

    public CompletableMergeArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        final CompositeDisposable set = new CompositeDisposable();

        final AtomicBoolean once = new AtomicBoolean();

        // Example: with 2 sources the counter starts at 3; two completions leave 1, and the final
        // fs.onComplete() reaches 0. With an empty array it starts at 1 and completes at once.
        MergeObserver fs = new MergeObserver(s, once, set, sources.length + 1);
        s.onSubscribe(fs);

        for (CompletableSource c : sources) {
            // Stops subscribing after downstream disposal or an earlier error has disposed the
            // set.
            if (set.isDisposed()) {
                return;
            }

            // A null source cancels sources already subscribed and fails downstream; the extra
            // count is never taken off, so completion cannot follow.
            if (c == null) {
                set.dispose();
                NullPointerException npe = new NullPointerException("A completable source is null");
                fs.onError(npe);
                return;
            }

            c.subscribe(fs);
        }

        fs.onComplete();
    }

    static final class MergeObserver extends AtomicInteger implements CompletableObserver, Disposable {
        public static final long serialVersionUID = -8360547806504310570L;

        public final CompletableObserver downstream;
        public final AtomicBoolean once;
        public final CompositeDisposable set;

        public MergeObserver(CompletableObserver s, AtomicBoolean once, CompositeDisposable set, int n) {
            this.downstream = s;
            this.once = once;
            this.set = set;
            // The counter is set before any source is subscribed, so no early completion sees a
            // wrong count.
            this.lazySet(n);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each source's disposable joins the shared set, so one dispose cancels them all.
            set.add(d);
        }

        @Override
        public void dispose() {
            set.dispose();
            // Marks the error as taken, so errors after disposal go to RxJavaPlugins.onError
            // instead of downstream.
            once.set(true);
        }

        @Override
        public boolean isDisposed() {
            return set.isDisposed();
        }

        @Override
        public void onComplete() {
            // Only the call that brings the counter to zero forwards completion.
            if (decrementAndGet() == 0) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Cancels the remaining sources before reporting, whether or not this error is the
            // first.
            set.dispose();
            if (once.compareAndSet(false, true)) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
