/*
 * Observable operator that, on the first upstream error, asks a function for a fallback source and
 * feeds the same downstream from it. The downstream receives a single SequentialDisposable before
 * the source is subscribed. Each later onSubscribe replaces what that disposable holds, so
 * disposing the downstream reaches whichever source is active. The once and done flags limit the
 * resume to one attempt and send errors that arrive after completion to RxJavaPlugins.
 */
package unnamed;

public final class OnErrorResumeOperator<T> extends AbstractObservable<T, T> {
    public final Function2<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;

    public OnErrorResumeOperator(ObservableSource<T> source, Function2<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        OnErrorResumeOperator.ResumeObserver<T> resumeObserver = new OnErrorResumeOperator.ResumeObserver(observer, this.resumeFunction);
        // Handing out the arbiter first lets the downstream dispose even before the source has
        // subscribed.
        observer.onSubscribe(resumeObserver.arbiter);
        this.source.subscribe(resumeObserver);
    }

    static final class ResumeObserver<T> implements Observer<T> {
        public final Observer<? super T> downstream;
        public final Function2<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;
        public final SequentialDisposable arbiter;
        public boolean once;
        public boolean done;

        public ResumeObserver(Observer<? super T> downstream, Function2<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
            this.downstream = downstream;
            this.resumeFunction = resumeFunction;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.arbiter.replace(d);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                // Setting once here as well means a later error skips the resume path and reaches
                // the done check.
                this.once = true;
                this.downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable t) {
            if (!this.once) {
                this.once = true;

                ObservableSource p;
                try {
                    p = this.resumeFunction.apply(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The original error and the function's failure are reported together.
                    this.downstream.onError(new CompositeException(t, ex));
                    return;
                }

                if (p == null) {
                    NullPointerException npe = new NullPointerException("Observable is null");
                    npe.initCause(t);
                    this.downstream.onError(npe);
                    return;
                }

                // Re-subscribing this observer makes the fallback's onSubscribe replace the
                // arbiter's disposable, and its events flow to the same downstream.
                p.subscribe(this);
            } else if (this.done) {
                RxJavaPlugins.onError(t);
            } else {
                this.downstream.onError(t);
            }

        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                this.downstream.onNext(t);
            }

        }
    }
}
