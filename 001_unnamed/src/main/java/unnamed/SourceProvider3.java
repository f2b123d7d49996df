/*
 * Supplies an OnSubscribeAction for values of type T through its single source method.
 */
package unnamed;

public interface SourceProvider3<T> {
    @qDa
    OnSubscribeAction<T> source();
}
