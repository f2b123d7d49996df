/*
 * Delivers at most one value to a Subscriber, whichever of complete and request arrives first.
 * Both paths coordinate through the inherited atomic int state. Without fusion, state 0 becomes 1
 * when the value arrives first or 2 when the request arrives first. The second arrival moves the
 * state to STATE_EMIT and sends onNext then onComplete. In fused mode, complete stores the value,
 * moves to STATE_DONE and poll takes it out once. Cancellation sets STATE_CANCELLED and drops the
 * value.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

/**
 * 这个类用于保存一项并在收到请求时
 * 把它发给一个Subscriber
 */
public class SingleItemSubscription<T> extends AbstractNoOfferQueue<T>
{
    public static final long serialVersionUID = -2151279923272604993L;
    /** 订阅者. */
    public final Subscriber<? super T>   downstream;
    /** 单次价值. */
    public           T                   value;
    /** 初始状态：无请求也无值. */
    public static final int STATE_EMPTY     = 0;
    /** 状态表示已有值但尚无请求. */
    public static final int STATE_REQUEST   = 1;
    /** 状态表示已有请求但尚无值. */
    public static final int STATE_HAS_REQUEST   = 2;
    /** 状态表示我们正在调用下游的价值. */
    public static final int STATE_EMIT      = 3;
    /** 取消的状态. */
    public static final int STATE_CANCELLED = 4;
    /** 融合模式，尚无值. */
    public static final int STATE_HAS_VALUE = 8;
    /** 融合模式，值已可取出. */
    public static final int STATE_DONE      = 16;
    /** 消费状态. */
    public static final int STATE_CONSUMED  = 32;

    /**
     * 构造函数.
     *
     * @param downstream 订阅者
     */
    public SingleItemSubscription(Subscriber<? super T> downstream)
    {
        this.downstream = downstream;
    }

    @Override
    public final int requestFusion(int mode)
    {
        // When bit 2 is set in the requested mode, the state moves to STATE_HAS_VALUE and 2 is
        // returned. Any other mode returns 0 and keeps the request path.
        if ((mode & 2) != 0)
        {
            lazySet(STATE_HAS_VALUE);
            return 2;
        }
        return 0;
    }

    /**
     * 尝试取消订阅，若此前尚未取消则返回true。
     *
     * @return true if the object was not cancelled before
     */
    public final boolean tryCancel()
    {
        // getAndSet makes this true for exactly one caller, even when several cancel concurrently.
        return getAndSet(STATE_CANCELLED) != STATE_CANCELLED;
    }

    @Override
    public void cancel()
    {
        set(STATE_CANCELLED);
        // Dropping the value releases it. complete also rereads the state after a failed store and
        // clears value if a cancel got in first.
        value = null;
    }

    @Override
    public final void clear()
    {
        // Moving to STATE_CONSUMED makes poll return null and isEmpty report true afterwards.
        lazySet(STATE_CONSUMED);
        value = null;
    }

    public final void complete(T v)
    {
        for (;;)
        {
            int state = get();
            // The value and STATE_DONE are in place before onNext, so a consumer that polls during
            // onNext finds the value.
            if (state == STATE_HAS_VALUE)
            {
                value = v;
                lazySet(STATE_DONE);
                Subscriber<? super T> a = downstream;
                a.onNext(v);
                // onComplete is skipped if the subscriber cancelled from inside onNext.
                if (get() != STATE_CANCELLED)
                {
                    a.onComplete();
                }
                break;
            }
            // Every state except 0 and 2 means a value was already stored, emitted, consumed or
            // cancelled, so this later value is ignored.
            if ((state & ~(STATE_HAS_REQUEST)) != 0)
            {
                break;
            }
            if (state == STATE_HAS_REQUEST)
            {
                lazySet(STATE_EMIT);
                Subscriber<? super T> a = downstream;
                a.onNext(v);
                if (get() != STATE_CANCELLED)
                {
                    a.onComplete();
                }
                break;
            }
            // The value is stored before the CAS so a request that sees state 1 finds it. If the
            // CAS fails, a request may have moved 0 to 2, and the next pass emits directly.
            value = v;
            if (compareAndSet(STATE_EMPTY, STATE_REQUEST))
            {
                break;
            }

            state = get();
            if (state == STATE_CANCELLED)
            {
                value = null;
                break;
            }
        }
    }

    public final boolean isCancelled()
    {
        return get() == STATE_CANCELLED;
    }

    @Override
    public final boolean isEmpty()
    {
        // In this class, only the fused STATE_DONE state holds a value ready for poll.
        return get() != STATE_DONE;
    }

    @Nullable
    @Override
    public final T poll()
    {
        if (get() == STATE_DONE)
        {
            lazySet(STATE_CONSUMED);
            T v = value;
            value = null;
            return v;
        }
        return null;
    }

    @Override
    public final void request(long n)
    {
        if (SubscriptionHelper.validate(n))
        {
            for (;;)
            {
                int state = get();
                // Only states 0 and 1 are acted on. A repeated request, a cancellation or fused
                // mode leaves the state as it is.
                if ((state & ~(STATE_REQUEST)) != 0)
                {
                    // Already requested, cancelled or fused, so ignore the request
                    break;
                }
                if (state == STATE_REQUEST)
                {
                    // For example, complete(v) first leaves state 1. request(1) then wins this CAS
                    // to 3, takes v, clears the field and emits v followed by onComplete.
                    if (compareAndSet(STATE_REQUEST, STATE_EMIT))
                    {
                        T v = value;
                        if (v == null)
                        {
                            break;
                        }
                        value = null;
                        Subscriber<? super T> a = downstream;
                        a.onNext(v);
                        if (get() != STATE_CANCELLED)
                        {
                            a.onComplete();
                        }
                    }
                    break;
                }
                // The request arrived before the value; state 2 tells complete to emit at once. A
                // lost CAS loops to reread the state.
                if (compareAndSet(STATE_EMPTY, STATE_HAS_REQUEST))
                {
                    break;
                }
            }
        }
    }
}
