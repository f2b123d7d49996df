/*
 * Marker interface adding nothing to BitmapTarget beyond its own type.
 */
package unnamed;

public interface TypedPublisher<T> extends BitmapTarget<T> {
}
