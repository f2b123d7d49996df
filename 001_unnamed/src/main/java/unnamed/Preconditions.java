/*
 * Null checks that return their argument unchanged so they can be used inline; a null throws
 * NullPointerException, with or without the given message.
 */
package unnamed;

public final class Preconditions {
    public static <T> T requireNonNull(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException();
    }

    public static <T> T requireNonNullWithMessage(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }
}
