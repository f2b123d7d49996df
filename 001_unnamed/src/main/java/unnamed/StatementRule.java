package unnamed;

/**
 * A rule whose statement is built by {@link sib}; subclasses may override {@link #before()}.
 */
public abstract class StatementRule implements lib {
    @Override
    public Sjb a(Sjb base, yib description) {
        // description is unused, and the statement receives this rule together with base.
        return new sib(this, base);
    }

    /**
     * Hook for subclasses; does nothing by default.
     *
     * @throws Throwable
     */
    public void before() throws Throwable {
    }
}
