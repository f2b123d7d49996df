package unnamed;

/**
 * A {@link sjb} built from a {@link Vjb} of the given class.
 */
public final class ClassStatement extends sjb {
    /**
     * Creates a {@code ClassStatement} for {@code klass}
     */
    public ClassStatement(Class<?> klass) throws Ljb {
        // Any Ljb raised while building the Vjb propagates to the caller.
        super(new Vjb(klass));
    }
}
