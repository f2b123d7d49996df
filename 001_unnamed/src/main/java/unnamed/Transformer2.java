/*
 * Deprecated one-method interface that converts a ParameterBag into a ConvertedResult.
 */
package unnamed;

@Deprecated
public interface Transformer2 {
    ConvertedResult convert(ParameterBag parameterBag);
}
