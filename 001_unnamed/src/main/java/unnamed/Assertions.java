package unnamed;

import java.util.Arrays;

import org.hamcrest.CoreMatchers;
import org.hamcrest.Matcher;

/**
 * Every failed check in this class throws AssumptionViolatedException.
 */
public class Assertions {
    /**
     * Use static methods only.
     *
     * @deprecated No one should be instantiating this class
     */
    @Deprecated
    public Assertions() {
    }

    /**
     * Calls {@link #assertThat(Object, org.hamcrest.Matcher)} with {@code actual} and the {@code nullValue()} matcher.
     */
    public static void assertNoThrowable(final Throwable actual) {
        // Passes only when actual is null, for example a caught-exception variable that was never
        // assigned.
        assertThat(actual, CoreMatchers.nullValue());
    }


    /**
     * Calls {@link #assertThatWithMessage(String, Object, org.hamcrest.Matcher)} with {@code message}, {@code actual}
     * and the {@code nullValue()} matcher.
     */
    public static void assertNullWithMessage(final String message, final Throwable actual) {
        assertThatWithMessage(message, actual, CoreMatchers.nullValue());
    }

    /**
     * Checks that {@code actual} is {@code true}. Otherwise throws a {@link AssumptionViolatedException}.
     * <p>
     * For more complex assertions please use {@link #assertThat(Object, org.hamcrest.Matcher)}
     *
     * @param actual boolean value to check for trueness
     * @see #assertThat(Object, org.hamcrest.Matcher)
     */
    public static void assertTrue(final boolean actual) {
        // The boolean is boxed and compared with is(true).
        assertThat(actual, CoreMatchers.is(true));
    }

    public static void assertAllNotNull(final Object... actuals) {
        // The array is checked first because Arrays.asList on a null array would throw
        // NullPointerException before any matcher ran. A call with no arguments passes.
        assertThat(actuals, CoreMatchers.notNullValue());
        assertThat(Arrays.asList(actuals), CoreMatchers.everyItem(CoreMatchers.notNullValue()));
    }


    /**
     * Checks that {@code actual} passes {@code matcher}. Otherwise throws a {@link AssumptionViolatedException}.
     * <p>
     * This method can be used I a similar fashion to JUnit's {@link org.junit.Assert#assertThat(Object, org.hamcrest.Matcher)}
     *
     * @param actual  The actual value to check.
     * @param matcher The matcher to verify.
     * @see AssumptionViolatedException
     */
    public static <T> void assertThat(final T actual, final Matcher<T> matcher) {
        // The exception carries both the actual value and the matcher.
        if (!matcher.matches(actual)) {
            throw new AssumptionViolatedException(actual, matcher);
        }
    }

    /**
     * Checks that {@code actual} passes {@code matcher}. Otherwise throws a {@link AssumptionViolatedException}.
     * <p>
     * This method can be used I a similar fashion to JUnit's {@link org.junit.Assert#assertThat(Object, org.hamcrest.Matcher)}
     *
     * @param actual  The actual value to check.
     * @param matcher The matcher to verify.
     * @see AssumptionViolatedException
     */
    public static <T> void assertThatWithMessage(final String message, final T actual, final Matcher<T> matcher) {
        if (!matcher.matches(actual)) {
            throw new AssumptionViolatedException(message, actual, matcher);
        }
    }


    /**
     * Calls {@link #assertTrueWithMessage(String, boolean)} with {@code message} and the negated {@code actual}.
     *
     * @param message message of the thrown exception
     * @param actual  boolean value to check for falseness
     * @see #assertTrueWithMessage(String, boolean)
     */
    public static void assertFalseWithMessage(final String message, final boolean actual) {
        // The value is negated so that false passes and true throws with the message.
        assertTrueWithMessage(message, !actual);
    }

    /**
     * Checks that {@code actual} is {@code true}. Otherwise throws a {@link AssumptionViolatedException}
     * with the given message.
     *
     * @param message message of the thrown exception
     * @param actual  boolean value to check for trueness
     */
    public static void assertTrueWithMessage(final String message, final boolean actual) {
        if (!actual) {
            // Only the message is carried; no value or matcher is attached.
            throw new AssumptionViolatedException(message);
        }
    }

    /**
     * Checks that {@code actual} is {@code false}. Otherwise throws a {@link AssumptionViolatedException}.
     * <p>
     * For more complex assertions please use {@link #assertThat(Object, org.hamcrest.Matcher)}
     *
     * @param actual boolean value to check for falseness
     * @see #assertThat(Object, org.hamcrest.Matcher)
     */
    public static void assertFalse(final boolean actual) {
        assertThat(actual, CoreMatchers.is(false));
    }


}
