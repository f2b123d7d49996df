/*
 * Observable operator that relays every item and error of the main source. When the main source
 * completes, it subscribes to a single-value source and emits that value followed by completion.
 * One ConcatWithSingleObserver serves both phases. It is the Disposable handed downstream, and its
 * AtomicReference slot holds the upstream of whichever phase is active, so dispose reaches either
 * the main source or the single source.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithSingle<T> extends AbstractObservable<T, T> {
    public final OnSubscribeAction<? extends T> other;

    static final class ConcatWithSingleObserver<T> extends AtomicReference<Disposable> implements Observer<T>, ResponseCallback5<T>, Disposable {
        public static final long serialVersionUID = -1953724749712440952L;
        public final Observer<? super T> downstream;
        /**
         * Set before the single source is subscribed, so that the single's onSubscribe does not
         * hand this observer downstream a second time.
         */
        public boolean inSingle;
        public OnSubscribeAction<? extends T> other;

        public ConcatWithSingleObserver(Observer<? super T> observer, OnSubscribeAction<? extends T> singleSource) {
            this.downstream = observer;
            this.other = singleSource;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.setOnce(this, disposable) && !this.inSingle) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        // 主序列结束后改为订阅单值源
        @Override
        public void onComplete() {
            this.inSingle = true;
            // Empties the slot held by the finished main source, so that setOnce in onSubscribe
            // can accept the single source's disposable.
            DisposableHelper.replace(this, null);
            OnSubscribeAction<? extends T> singleSource = this.other;
            // Released so the observer no longer refers to the source once it has subscribed.
            this.other = null;
            singleSource.subscribe(this);
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onNext(t);
            this.downstream.onComplete();
        }
    }

    public ConcatWithSingle(BaseObservable<T> observable, OnSubscribeAction<? extends T> singleSource) {
        super(observable);
        this.other = singleSource;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new ConcatWithSingleObserver(observer, this.other));
    }
}
