/*
 * Functional interface whose single abstract method, get, returns a T.
 */
package unnamed;

@FunctionalInterface
public interface ValueSupplier<T> extends BaseSupplier<T> {

    @Override
    T get();
}
