/*
 * Final AbstractValueFuture subclass that adds only a static factory and public overrides of
 * setFuture, set and setException. Each override delegates to the superclass and returns its
 * boolean result, so outside code can complete the future.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * {@link AbstractValueFuture} implementation whose result can be set directly.
 */
public final class ValueFuture<V> extends AbstractValueFuture<V> {

    public static <V> ValueFuture<V> create() { return new ValueFuture<V>(); }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) { return super.setFuture(future); }

    @Override
    public boolean set(@Nullable V value) { return super.set(value); }

    @Override
    public boolean setException(Throwable throwable) { return super.setException(throwable); }
}
