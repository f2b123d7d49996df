package unnamed;

/**
 * A function that accepts two arguments and produces a result or
 * throws any checked exception.
 *
 * @param <T1> the first input type
 * @param <T2> the second input type
 * @param <R> the output type
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Applies this function to the given two arguments.
     * @param t1 the first function argument
     * @param t2 the second function argument
     * @return the return value of the function
     * @throws Throwable Method signature declares the throwing of any exception
     */
    R apply(T1 t1, T2 t2) throws Throwable;
}
