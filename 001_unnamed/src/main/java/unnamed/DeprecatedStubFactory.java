/*
 * Deprecated converter whose constructor and convert method both throw a RuntimeException, so it
 * cannot be used.
 */
package unnamed;

/** @deprecated */
@Deprecated
public class DeprecatedStubFactory implements Converter {
    public DeprecatedStubFactory() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public CookieHandlingSpec convert(ParameterBag file) {
        throw new RuntimeException("Stub!");
    }
}
