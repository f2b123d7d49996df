package unnamed;

/**
 * Base class whose {@code offer} and {@code isEqual} operations are not supported.
 *
 * @param <T> the value type
 */
public abstract class UnsupportedOfferQueue<T> implements TypedDisposable<T> {
    /**
     * Declared final so no subclass can re-enable offer; every call throws.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean isEqual(T a, T b) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
