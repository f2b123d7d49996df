/*
 * Hamcrest matcher that delegates matching and description to a wrapped matcher, and on a mismatch
 * appends the throwable's formatted stack trace to the mismatch text.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.hamcrest.TypeSafeMatcher;

public class ThrowableMatcher<T extends Throwable> extends TypeSafeMatcher<T> {

    public final Matcher<T> throwableMatcher;

    public ThrowableMatcher(Matcher<T> throwableMatcher) {
        this.throwableMatcher = throwableMatcher;
    }

    /**
     * Both factories apply the wrapped matcher to the throwable itself, not to its getCause();
     * TypeSafeMatcher rejects null or wrongly typed items before matchesSafely runs.
     */
    @Factory
    public static <T extends Throwable> Matcher<T> hasCause(Matcher<T> matcher) {
        return new ThrowableMatcher<T>(matcher);
    }

    private String stackTraceOf(Throwable t) {
        return ThrowableFormatter.getStacktrace(t);
    }

    @Override
    public boolean matchesSafely(T item) {
        return throwableMatcher.matches(item);
    }

    @Override
    public void describeTo(Description description) {
        throwableMatcher.describeTo(description);
    }

    @Override
    public void describeMismatchSafely(T item, Description description) {
        throwableMatcher.describeMismatch(item, description);

        // The newline puts the stack trace below the delegate's own mismatch text.
        description.appendText("\nStacktrace was: ");
        description.appendText(stackTraceOf(item));
    }

    @Factory
    public static <T extends Exception> Matcher<T>  hasExceptionCause(Matcher<T> matcher) {
        return new ThrowableMatcher<T>(matcher);
    }
}
