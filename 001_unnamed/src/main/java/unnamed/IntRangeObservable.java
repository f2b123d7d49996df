/*
 * Emits a run of ints to each subscriber, either pushed in a loop or pulled through queue fusion.
 * subscribeActual builds an IntRangeDisposable and hands it to the observer through onSubscribe,
 * where the observer may ask for fusion. It then calls run, which does nothing once fusion was
 * granted. The disposable's int value is 0 while live and 1 once it is disposed, cleared or
 * finished.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Emits the integers from start (inclusive) up to start + count (exclusive).
 */
public final class IntRangeObservable extends BaseObservable<Integer> {
    public final int start;
    /**
     * Held as a long so start + count cannot wrap: start Integer.MAX_VALUE with count 1 gives
     * 2147483648 rather than a negative end.
     */
    public final long end;

    public IntRangeObservable(int start, int count) {
        this.start = start;
        this.end = (long) start + count;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        IntRangeDisposable parent = new IntRangeDisposable(observer, start, end);
        observer.onSubscribe(parent);
        parent.run();
    }

    static final class IntRangeDisposable extends BasicIntQueueDisposable<Integer> {
        public static final long serialVersionUID = 396518478098735504L;
        public final Observer<? super Integer> downstream;
        public final long end;

        public long index;

        public boolean fused;

        public IntRangeDisposable(Observer<? super Integer> downstream, long start, long end) {
            this.downstream = downstream;
            this.index = start;
            this.end = end;
        }

        @Override
        public int requestFusion(int i) {
            // Only requests with bit 1 set are accepted, and mode 1 is returned; anything else
            // gets 0 and stays in push mode.
            if ((i & 1) != 0) {
                fused = true;
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void clear() {
            // Moving index to end makes isEmpty true and makes poll return null from then on.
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
        public boolean isEmpty() {
            return index == end;
        }

        public void run() {
            if (fused) {
                return;
            }

            Observer<? super Integer> observer = downstream;
            final long end = this.end;

            // Disposal is checked before each item, so a dispose from inside onNext stops emission
            // at the next step; start 3 with count 2 emits 3, 4 and then completes.
            for (long i = index; i != end; i++) {
                if (get() != 0) {
                    return;
                }
                observer.onNext((int) i);
            }
            // Completion is signalled only when nothing disposed the run, and the flag is set to 1
            // first to mark it terminated.
            if (get() == 0) {
                lazySet(1);
                observer.onComplete();
            }
        }

        @NonNull
        @Override
        public Integer poll() {

            // Each poll returns the current index and advances it; at end it marks the range done
            // and returns null to signal completion.
            long i = index;
            if (i != end) {
                index = i + 1;
                return (int) i;
            }
            lazySet(1);
            return null;
        }
    }
}
