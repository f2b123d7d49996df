package unnamed;

/**
 * Wraps a source into a new observable instance.
 *
 * @param <T> the value type
 */
public final class WrappingFlowable<T> extends cEa<T> {
    public final hEa<T> source;

    public WrappingFlowable(hEa<T> source) {
        this.source = source;
    }

    /**
     * Each subscriber is passed straight to the source, with nothing added.
     */
    @Override
    public void f(jEa<? super T> s) {
        source.a(s);
    }
}
