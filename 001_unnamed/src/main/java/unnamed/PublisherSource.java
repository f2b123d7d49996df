package unnamed;

import androidx.annotation.NonNull;
import org.reactivestreams.Publisher;

/**
 * Implemented by wrappers that expose the Publisher they read from.
 */
public interface PublisherSource<T> {

    /**
     * 返回上游的 {@link Publisher}。
     *
     * @return 一个 {@link Publisher}。
     */
    @NonNull
    Publisher<T> source();
}
