/*
 * Turns a single-value source into an observable. Subscribing wraps the downstream observer and
 * the mapper, which yields a Stream for each input, in a
 * StreamFlatMapSupport.FlattenStreamObserver, and subscribes that to the source.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.stream.Stream;

public final class FlatMapStreamObservable<T, R> extends BaseObservable<R> {

    public final BaseSingle<T> source;
    public final Function2<? super T, ? extends Stream<? extends R>> mapper;

    public FlatMapStreamObservable(BaseSingle<T> source, Function2<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(@NonNull Observer<? super R> observer) {
        source.subscribe(new StreamFlatMapSupport.FlattenStreamObserver(observer, mapper));
    }
}
