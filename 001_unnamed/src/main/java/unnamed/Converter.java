/*
 * Deprecated single-method contract that turns a ParameterBag into a CookieSpec.
 */
package unnamed;

@Deprecated
public interface Converter {
    CookieSpec convert(ParameterBag parameterBag);
}
