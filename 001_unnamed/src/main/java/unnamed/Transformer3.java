/*
 * Converts an upstream MDa of T into a single value of type R.
 */
package unnamed;

@FunctionalInterface
public interface Transformer3<T, R> {

    R transform(@qDa MDa<T> upstream);

}
