/*
 * Base for Maybe operators that wrap one upstream MaybeSource, which it stores and returns from
 * source().
 */
package unnamed;

public abstract class SourceOperator<T, R> extends Maybe<R> implements HasUpstreamMaybeSource<T> {

    public final MaybeSource<T> source;

    public SourceOperator(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public final MaybeSource<T> source() {
        return source;
    }
}
