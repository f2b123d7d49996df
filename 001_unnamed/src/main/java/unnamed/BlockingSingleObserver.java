/*
 * Waits on a one-count latch until the upstream reports a single item, an error or completion,
 * then hands the outcome to a blocking caller. The callbacks onSuccess, onError and onComplete
 * store the result and count the latch down. The blockingGet variants, blockingAwait and
 * blockingSubscribe wait for that, then read the error first and the value second. Values written
 * before countDown are visible to a thread returning from await, so the plain fields need no extra
 * synchronization.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Blocks until the upstream signals an item, an error or completion.
 *
 * @param <T> the value type of the response
 */
//CountDownLatch的作用主要用于控制是否挂起线程
public final class BlockingSingleObserver<T> extends CountDownLatch
        implements ResponseCallback5<T>, FDa, WDa<T> {
    /**
     * Null value with null error means the upstream completed without an item.
     */
    public T value;
    public Throwable error;

    public yEa upstream;

    /**
     * Volatile because dispose may run on a thread other than the one delivering the upstream
     * through a.
     */
    public volatile boolean cancelled;

    public BlockingSingleObserver() {
        super(1);
    }

    /**
     * 获取value对象，或者抛出一个错误
     */
    public T blockingGet() {
        // A count of zero means a result already arrived, so the wait is skipped.
        if (getCount() != 0) {
            try {
                dSa.oQ();
                //如果计数器大于0，一直等待,如果为0，放行
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait gives up on the upstream before rethrowing.
                dispose();
                throw jSa.x(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw jSa.x(e);
        }

        return value;
    }

    /**
     * If dispose ran before the upstream arrived, the late upstream is disposed at once.
     */
    @Override
    public void a(yEa d) {
        upstream = d;
        if (cancelled) {
            d.dispose();
        }
    }

    /** 阻塞等待结果，并通过回调分发值、错误或完成 */
    public void blockingSubscribe(ThrowingConsumer2<? super T> onSuccess, ThrowingConsumer2<? super Throwable> onError, ThrowingRunnable2 onComplete) {
        try {
            if (getCount() != 0) {
                try {
                    dSa.oQ();
                    //如果计数器大于0，一直等待,如果为0，放行
                    await();
                } catch (InterruptedException ex) {
                    dispose();
                    onError.accept(ex);
                    return;
                }
            }

            Throwable e = error;
            if (e != null) {
                onError.accept(e);
                return;
            }
            T v = value;
            // A null value is treated as an empty completion, so onComplete runs instead of
            // onSuccess.
            if (v != null) {
                onSuccess.accept(v);
            } else {
                onComplete.run();
            }
        } catch (Throwable ex) {
            // Throwables from the three callbacks are caught here, passed to GEa.r and
            // SSa.onError, and not rethrown to the caller.
            GEa.r(ex);
            SSa.onError(ex);
        }
    }

    /**
     * Dispose the connection to the upstream source.
     */
    public void dispose() {
        cancelled = true;
        yEa d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    public boolean blockingAwait(long timeout, TimeUnit unit) {
        if (getCount() != 0) {
            try {
                dSa.oQ();

                // On timeout the upstream is disposed and false is returned; no value is read.
                if (!await(timeout, unit)) {
                    dispose();
                    return false;
                }
            } catch (InterruptedException ex) {
                dispose();
                throw jSa.x(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw jSa.x(e);
        }
        return true;
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void onSuccess(T t) {
        // The value must be stored before countDown, or a waiting thread could wake and read null.
        value = t;
        countDown();
    }

    public T blockingGet(T defaultValue) {
        if (getCount() != 0) {
            try {
                dSa.oQ();
                await();
            } catch (InterruptedException ex) {
                dispose();
                throw jSa.x(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw jSa.x(e);
        }

        T v = value;
        // Completion without an item yields defaultValue, for example null value with default 5
        // returns 5.
        return v != null ? v : defaultValue;
    }
}
