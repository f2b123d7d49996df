package unnamed;

/**
 * apply declares Throwable, so implementations may throw checked exceptions. Callers must catch or
 * rethrow them.
 */
@FunctionalInterface
public interface EightArgFunction<T1, T2, T3, T4, T5, T6, T7, T8, R> {
    /**
     * Performs the calculation with 8 arguments.
     * @param t1 the first argument
     * @param t2 the second argument
     * @param t3 the third argument
     * @param t4 the fourth argument
     * @param t5 the fifth argument
     * @param t6 the sixth argument
     * @param t7 the seventh argument
     * @param t8 the eighth argument
     * @return the result of the calculation
     * @throws Throwable if the implementation wishes to pass a checked exception
     */
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8) throws Throwable;
}
