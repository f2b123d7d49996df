package unnamed;

/**
 * Simple strategy to obtain {@link TypeDescriptor}
 */
public interface ProviderResolver {
    /**
     * Returns the TypeDescriptor for the given class; each implementation picks its own strategy.
     */
    TypeDescriptor resolve(Class<?> typemark);
}
