package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.reactivestreams.Processor;

public abstract class FlowableProcessorBase<T> extends Flowable<T> implements Processor<T, T>, FlowableSubscriber<T> {
    /**
     * 返回此处理器的序列化形式。
     *
     * @return the serialized FlowableProcessor
     */
    @CheckResult
    @NonNull
    public final FlowableProcessorBase<T> serialized() {
        // An already serialized processor is returned as is, so calling serialized() again never
        // wraps twice.
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        // Otherwise every call builds a new wrapper, so callers should keep the returned value.
        return new SerializedSubscriber<T>(this);
    }

    /**
     * 返回完成此处理器当且仅当它正常终止时为true。
     *
     * @return true if this processor has been completed
     */
    @CheckResult
    public abstract boolean hasComplete();

    /**
     * 若当且仅当为此终止，则在为true时返回
     * 处理器以异常结束。
     *
     * @return true if this processor has been completed with an error
     */
    @CheckResult
    public abstract boolean hasThrowable();

    /**
     * 返回使此处理器以异常结束的Throwable，
     * 其他情况下返回null。
     *
     * @return the {@code Throwable} that terminated the processor, or return null in any other case
     */
    @CheckResult
    @Nullable
    public abstract Throwable getThrowable();

    /**
     * 当前有订阅者时返回true。
     *
     * @return true if there are current subscribers
     */
    @CheckResult
    public abstract boolean hasSubscribers();
}
