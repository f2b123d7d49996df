package unnamed;

import androidx.annotation.NonNull;

/**
 * Turns one source into another; the result must not be null.
 */
@FunctionalInterface
public interface ReactiveTransformer<Upstream, Downstream> {
    /**
     * Turns the upstream source into a downstream source.
     *
     * @param upstream the upstream {@link BaseObservable}
     * @return the downstream source
     */
    @NonNull
    ObservableSource<Downstream> apply(@NonNull BaseObservable<Upstream> upstream);

}
