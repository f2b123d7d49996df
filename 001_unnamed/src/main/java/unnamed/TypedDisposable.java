/*
 * Marker type combining Subscriber3 with Disposable, adding no methods of its own.
 */
package unnamed;

public interface TypedDisposable<T> extends Subscriber3<T>, Disposable {
}
