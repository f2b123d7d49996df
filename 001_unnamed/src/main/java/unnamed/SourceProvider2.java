package unnamed;

/**
 * Provides a source of values.
 * 
 * @param <T> the value type
 */
public interface SourceProvider2<T> {

    /**
     * Returns the source.
     * 
     * @return the source
     */
    @qDa
    SourceEmitter<T> source();
}
