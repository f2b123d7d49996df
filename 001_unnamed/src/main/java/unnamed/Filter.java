/*
 * Base for filters that test a Chain2 and describe themselves. Filter.of wraps a chain in a
 * ChainFilter, and and() combines two filters into an AndFilter, unless the argument is this
 * filter or ALL, in which case it returns this filter. apply hands the filter to a
 * ThrowingConsumer and ignores any other object.
 */
package unnamed;

public abstract class Filter {

    public final static Filter ALL = new MatchAllFilter();

    public static Filter of(Chain2 chain) {
        final ChainFilter chainFilter = new ChainFilter(chain);
        return chainFilter;
    }

    public Filter and(Filter another) {
        if (another == this || another == ALL) {
            return this;
        }
        return new AndFilter(this, this, another);
    }

    public void apply(Object object) throws AppException {
        if (!(object instanceof ThrowingConsumer)) {
            return;
        }

        final ThrowingConsumer throwingConsumer = (ThrowingConsumer) object;
        throwingConsumer.accept(this);

    }

    public abstract boolean matches(Chain2 chain);

    public abstract String describe();
}
