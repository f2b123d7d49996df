/*
 * Emits the longs from start up to, but not including, start + count, then completes. Each
 * subscriber gets its own RangeDisposable, whose int state is 0 while live and 1 once disposed or
 * finished. If the observer requests sync fusion during onSubscribe, run() does nothing and the
 * observer pulls values through poll(). Otherwise run() pushes every value synchronously inside
 * subscribeActual.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Signals a range of long values.
 */
public final class RangeObservable extends Observable<Long> {

    public final long start;

    public final long count;

    public RangeObservable(long start, long count) {
        this.start = start;
        this.count = count;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        // For example, start 5 with count 3 gives end 8 and emits 5, 6 and 7. A count of 0 makes
        // start equal end, so only onComplete is sent.
        RangeDisposable parent = new RangeDisposable(observer, start, start + count);
        // onSubscribe must come before run, so the observer can request fusion or dispose before
        // any value is pushed.
        observer.onSubscribe(parent);
        parent.run();
    }

    static final class RangeDisposable extends BasicIntQueueDisposable<Long> {

        public static final long serialVersionUID = 396518478098735504L;

        public final Observer<? super Long> downstream;

        public final long end;

        public long index;

        public boolean fused;

        public RangeDisposable(Observer<? super Long> actual, long start, long end) {
            this.downstream = actual;
            this.index = start;
            this.end = end;
        }

        @Nullable
        @Override
        public Long poll() {
            long i = index;
            // For example, with index 7 and end 8, poll returns 7 and moves index to 8. The next
            // poll returns null and sets the state to 1.
            if (i != end) {
                index = i + 1;
                return i;
            }
            lazySet(1);
            return null;
        }

        @Override
        public boolean isEmpty() {
            return index == end;
        }

        @Override
        public void clear() {
            // Moving index to end makes isEmpty true and makes later polls return null.
            index = end;
            lazySet(1);
        }

        @Override
        public void dispose() {
            set(1);
        }

        @Override
        public boolean isDisposed() {
            return get() != 0;
        }

        @Override
        public int requestFusion(int mode) {
            if ((mode & SYNC) != 0) {
                fused = true;
                return SYNC;
            }
            return NONE;
        }

        public void run() {
            // In fused mode the observer drains through poll, so pushing values here as well would
            // deliver them twice.
            if (fused) {
                return;
            }

            Observer<? super Long> observer = downstream;
            long limit = end;

            // The state is checked before each value, so a dispose called from inside onNext stops
            // emission at the next step.
            for (long i = index; i != limit && get() == 0; i++) {
                observer.onNext(i);
            }
            // onComplete is sent only when no dispose happened during emission, and the state is
            // set to 1 first.
            if (get() == 0) {
                lazySet(1);
                observer.onComplete();
            }
        }
    }
}
