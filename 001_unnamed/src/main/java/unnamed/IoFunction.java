/*
 * Function contract whose apply may throw IOException. Its composition methods mix plain
 * java.util.function types with IO-aware ones and produce IoFunction, IoConsumer or Filter2
 * results.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface IoFunction<T, R> {

    R apply(T t) throws IOException;

    <V> IoFunction<V, R> compose(Function<? super V, ? extends T> before);

    <V> IoFunction<T, V> andThen(Function<? super R, ? extends V> after);

    <V> IoFunction<T, V> andThenIo(IoFunction<? super R, ? extends V> after);

    <V> IoFunction<V, R> prepend(IoFunction<? super V, ? extends T> before);

    /**
     * These two overloads end the chain in a consumer, so the composed result is an IoConsumer of
     * T rather than a function.
     */
    IoConsumer<T> consumeWith(IoConsumer<? super R> after);

    IoConsumer<T> andThen(Consumer<? super R> after);

    Filter2<R> supplyFrom(Supplier<? extends T> before);

    Filter2<R> mapTo(Filter2<? extends T> before);
}
