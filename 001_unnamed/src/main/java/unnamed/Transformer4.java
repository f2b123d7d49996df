package unnamed;

import org.reactivestreams.Publisher;

/**
 * Transforms an upstream into a Publisher of downstream elements.
 * @param <Upstream> The upstream element type.
 * @param <Downstream> The downstream element type.
 */
@FunctionalInterface
public interface Transformer4<Upstream, Downstream> {
    /**
     * Takes the upstream as MDa and returns the Publisher that stands for the downstream.
     */
    @qDa Publisher<Downstream> apply(@qDa MDa<Upstream> upstream);
}
