/*
 * Adapts a Publisher for the subscribe path. f wraps the subscriber together with mapper and
 * delayErrors in an xMa.Four and subscribes that to the source, where the per-item mapping work
 * happens.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class yMa<T, R> extends MDa<R> {
    public final boolean delayErrors;
    public final aFa<? super T, ? extends rEa<? extends R>> mapper;
    public final Publisher<T> source;

    public yMa(Publisher<T> source,
               aFa<? super T, ? extends rEa<? extends R>>
                       mapper,
               boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void f(Subscriber<? super R> s) {
        source.subscribe(new xMa.Four<>(s, mapper, delayErrors));
    }
}
