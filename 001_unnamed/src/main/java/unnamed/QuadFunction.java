/*
 * Functional interface that maps four typed arguments to one result and may throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface QuadFunction<T1, T2, T3, T4, R> {
    public abstract R apply(T1 t1, T2 t2, T3 t3, T4 t4) throws Throwable;
}
