/*
 * Static helpers that chain an IOFunction with suppliers, functions and consumers so the chained
 * call may throw IOException. Each compose or andThen builds a lambda that delegates to a public
 * applyComposed, applyAndThen or acceptAndThen body. compose runs before first and feeds its
 * result into function. andThen runs function first and feeds its result to after. Apart from
 * identity, the interfaces are used without type arguments, so values pass between steps as
 * Object.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * IOFunction 的组合方法，组合后的函数允许抛出 IOException。
 */
public final class FunctionalHelper {
    /**
     * 返回先从 {@code before} 取值、再对其应用函数的 IOSupplier。
     */
    public static IOSupplier compose(IOFunction function, IOSupplier before) {
        // Only before is null-checked, and only when the supplier is built. A null function fails
        // with a NullPointerException only when the returned supplier is invoked.
        Objects.requireNonNull(before);
        return () -> function.apply(before.get());
    }

    /**
     * 返回先应用 {@code before}、再应用函数的组合函数。
     */
    public static IOFunction compose(IOFunction function, IOFunction before) {
        Objects.requireNonNull(before);
        // For example, with before = x -> x + 1 and function = x -> x * 2, the result maps 3 to 8.
        return value -> applyComposed(function, before, value);
    }

    /**
     * 返回始终返回其输入参数的函数。
     */
    public static <T> IOFunction<T, T> identity() {
        return value -> value;
    }

    /**
     * 返回先从 {@code before} 取值、再对其应用函数的 IOSupplier。
     */
    public static IOSupplier compose(IOFunction function, Supplier before) {
        // A plain Supplier cannot throw a checked exception, so any IOException from the returned
        // supplier comes only from function.
        Objects.requireNonNull(before);
        return () -> function.apply(before.get());
    }

    /**
     * before.apply runs first, and its result, even null, goes straight into function. If before
     * throws, function is never called.
     */
    public static Object applyComposed(IOFunction function, IOFunction before, Object value) throws IOException {
        return function.apply(before.apply(value));
    }

    /**
     * 返回先应用 {@code before}、再应用函数的组合函数。
     */
    public static IOFunction compose(IOFunction function, Function before) {
        Objects.requireNonNull(before);
        // Since before is statically typed Function here, the lambda binds to the Function
        // overload of applyComposed rather than the IOFunction one.
        return value -> applyComposed(function, before, value);
    }

    /**
     * 返回先应用函数、再对结果应用 {@code after} 的组合函数。
     */
    public static IOFunction andThen(IOFunction function, IOFunction after) {
        Objects.requireNonNull(after);
        // For example, with function = x -> x * 2 and after = x -> x + 1, 3 maps to 7, which is
        // the reverse order of compose.
        return value -> applyAndThen(function, after, value);
    }

    public static Object applyComposed(IOFunction function, Function before, Object value) throws IOException {
        return function.apply(before.apply(value));
    }

    public static Object applyAndThen(IOFunction function, IOFunction after, Object value) throws IOException {
        return after.apply(function.apply(value));
    }

    /**
     * 返回先应用函数、再对结果应用 {@code after} 的组合函数。
     */
    public static IOFunction andThen(IOFunction function, Function after) {
        Objects.requireNonNull(after);
        return value -> applyAndThen(function, after, value);
    }

    public static Object applyAndThen(IOFunction function, Function after, Object value) throws IOException {
        return after.apply(function.apply(value));
    }

    /**
     * 返回先应用函数、再把结果交给 {@code after} 的 IOConsumer。
     */
    public static IOConsumer andThen(IOFunction function, IOConsumer after) {
        Objects.requireNonNull(after);
        // after receives function's result and the consumer returns nothing. If function throws,
        // after is never reached.
        return value -> acceptAndThen(function, after, value);
    }

    public static void acceptAndThen(IOFunction function, IOConsumer after, Object value) throws IOException {
        after.accept(function.apply(value));
    }

    /**
     * 返回先应用函数、再把结果交给 {@code after} 的 IOConsumer。
     */
    public static IOConsumer andThen(IOFunction function, Consumer after) {
        Objects.requireNonNull(after);
        // A plain Consumer cannot throw a checked exception, so an IOException here can come only
        // from function.
        return value -> acceptAndThen(function, after, value);
    }

    public static void acceptAndThen(IOFunction function, Consumer after, Object value) throws IOException {
        after.accept(function.apply(value));
    }

    /**
     * 恒等函数的函数体，原样返回参数。
     */
    public static Object identityValue(Object value) throws IOException {
        return value;
    }
}
