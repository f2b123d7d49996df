/*
 * Both constructors throw a NullPointerException, so this exception cannot be created.
 */
package unnamed;

@Deprecated
public class LegacyApiException extends ApiException4 {
    public LegacyApiException() {
        throw null;
    }

    public LegacyApiException(String message) {
        throw null;
    }
}
