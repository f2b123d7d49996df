/*
 * Every member, the constructor and four static string checks, throws a RuntimeException with the
 * message Stub!, so neither creating an instance nor calling any check can succeed.
 */
package unnamed;

@Deprecated
public class StubValidator {

    public StubValidator() {
        throw new RuntimeException("Stub!");
    }

    public static boolean isInputAccepted(final String input) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isInputRejected(final String input) {
        throw new RuntimeException("Stub!");
    }

    public static boolean hasPrefixToken(final String input) {
        throw new RuntimeException("Stub!");
    }

    public static boolean hasSuffixToken(final String input) {
        throw new RuntimeException("Stub!");
    }
}
