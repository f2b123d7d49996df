/*
 * Captures one terminal signal from an upstream source (a value, an error or completion) and lets
 * another thread wait for it. Each onX callback stores its payload, swaps the upstream holder and
 * counts the latch down. The blocking methods wait on the latch unless it is already open, then
 * pass the stored error, value or completion to the observer they are given. dispose() cancels
 * upstream and also opens the latch, so a waiting thread is released; the blocking methods then
 * return without notifying anyone whenever isDisposed() reports true.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.CountDownLatch;

/**
 * 阻塞MaybeObserver
 *
 */
public final class BlockingLatchObserver2<T> extends CountDownLatch
        implements MaybeObserver<T>, ResponseCallback5<T>, CompletableObserver, Disposable {
    /**
     * Set by onSuccess before the latch opens; stays null after onError or onComplete, and
     * blockingSubscribe reads null as completion.
     */
    public T value;
    /**
     * A non-null error takes priority over value in every blocking method.
     */
    public Throwable error;

    /**
     * Holds the upstream subscription; isDisposed() reads it and the terminal callbacks overwrite
     * it.
     */
    public final SequentialDisposable upstream = new SequentialDisposable();

    public BlockingLatchObserver2() {
        // A count of one means the first countDown from any callback or dispose() releases every
        // waiter; later countDown calls change nothing.
        super(1);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Keeps the upstream subscription so that dispose() can cancel it.
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void dispose() {

        upstream.dispose();

        // Opening the latch releases a thread blocked in a blocking method, which then finds
        // isDisposed() true and returns.
        countDown();
    }

    /**
     * 阻塞直到事件结束，然后将错误或结果派发给观察者。
     *
     * @param observer    接收错误或结果的观察者
     */
    public void blockingGet(ResponseCallback5<? super T> observer) {
        // 阻塞直到事件结束
        if (getCount() != 0) {
            // BlockingHelper.verifyNonBlocking is consulted before await, and only when the latch
            // is still closed; a result that is already stored is read without waiting.
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait cancels upstream and opens the latch, then reports the
                // InterruptedException instead of any stored result.
                dispose();
                observer.onError(ex);
                return;
            }
        }

        // Once disposed, neither the stored error nor the value is delivered.
        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            observer.onError(ex);
        } else {
            // The value goes to onSuccess as is, so a stored null after completion is passed on as
            // null.
            observer.onSuccess(value);
        }
    }

    /**
     * 阻塞直到事件结束，然后将错误或完成派发给观察者。
     *
     * @param observer    派发去观察者
     */
    public void blockingAwait(CompletableObserver observer) {
        // 阻塞直到事件结束
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                // Same wait as blockingGet: wait only while the count is non-zero.
                await();
            } catch (InterruptedException ex) {
                dispose();
                observer.onError(ex);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            observer.onError(ex);
        } else {
            // Completion is reported even if onSuccess stored a value; the value is ignored here.
            observer.onComplete();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onComplete() {
        // Replaces the held disposable with lazySet instead of disposing it, then opens the latch.
        upstream.lazySet(EmptyDisposable2.disposed());
        countDown();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Written before countDown, so a thread released by await sees the error.
        error = e;
        upstream.lazySet(EmptyDisposable2.disposed());
        countDown();
    }

    @Override
    public void onSuccess(@NonNull T t) {
        // Written before countDown, so a thread released by await sees the value.
        value = t;
        upstream.lazySet(EmptyDisposable2.disposed());
        countDown();
    }

    /**
     * 阻塞直到事件结束，然后派发错误；结果为空时派发完成，否则派发结果。
     *
     * @param observer    接收事件的观察者
     */
    public void blockingSubscribe(MaybeObserver<? super T> observer) {
        // 阻塞直到事件结束
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                // Same wait as blockingGet.
                await();
            } catch (InterruptedException ex) {
                dispose();
                observer.onError(ex);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable ex = error;
        if (ex != null) {
            observer.onError(ex);
        } else {
            T v = value;
            // A null value maps to completion: after onComplete the observer gets onComplete,
            // while after onSuccess("x") it gets onSuccess("x").
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }
    }
}
