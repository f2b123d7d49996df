/*
 * Counts the source's onNext items from zero. At the requested index it disposes the upstream and
 * emits that item as the Maybe's success; if the source ends first, the Maybe completes empty.
 * toSingle gives the fused form as an ObservableElementAt with a null default. The done flag makes
 * the observer ignore anything after success, completion or error.
 */
package unnamed;

/**
 * Emits the item found at a specified index in a sequence of emissions
 * from a source ObservableSource, or completes empty if the source ends before that index.
 *
 * @param <T> the value type
 */
public final class ElementAtObservable<T> extends Maybe<T> implements FuseToObservable<T> {
    public final ObservableSource<T> source;

    public final long index;

    public ElementAtObservable(ObservableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public BaseObservable<T> toSingle() {
        return RxJavaPlugins.onAssembly(new ObservableElementAt<T>(source, index, null, false));
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> t) {
        source.subscribe(new ElementAtObserver<T>(t, index));
    }

    /**
     * Acts as the source's Observer and as the Disposable handed downstream, linking cancellation
     * both ways.
     */
    static final class ElementAtObserver<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public final long index;

        public Disposable upstream;

        /**
         * Number of items skipped so far; starts at 0 and stops growing once the index is reached.
         */
        public long count;

        public boolean done;

        public ElementAtObserver(MaybeObserver<? super T> actual, long index) {
            this.downstream = actual;
            this.index = index;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Passes itself, so a downstream dispose reaches the upstream through dispose().
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error after a terminal event cannot go downstream again, so it goes to the
                // global plugin handler.
                RxJavaPlugins.onError(t);
                return;
            }

            done = true;

            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            long c = count;
            // With index 2, the items at counts 0 and 1 are skipped and the third item is emitted.
            if (c == index) {
                done = true;
                // Disposing before onSuccess stops the source; done already drops any item that
                // still arrives.
                upstream.dispose();

                downstream.onSuccess(t);
            } else {
                count = c + 1;
            }
        }
    }
}
