/*
 * Static factories that each wrap their argument in a hamcrest Matcher of a matching class, so
 * tests can assert on Failure values. isSuccessful reuses hasCode with 0 rather than building its
 * own matcher.
 */
package unnamed;

import org.hamcrest.Matcher;

/** Factory methods for hamcrest matchers. */
public class ResponseMatchers {

    @Deprecated
    public ResponseMatchers() {
    }

    public static Matcher<Failure> hasMessage(String expected) {
        return new FailureMessageMatcher(expected);
    }

    public static Matcher<Object> hasContent(String content) {
        return new SingleFailureMatcher(content);
    }

    public static Matcher<Failure> hasCode(int code) {
        return new FailureCountMatcher(code);
    }

    public static Matcher<Failure> hasCause(Matcher<Throwable> exceptionMatcher) {
        return new FailureCauseMatcher(exceptionMatcher);
    }

    /** Matches when {@link #hasCode(int)} matches 0. */
    public static Matcher<Failure> isSuccessful() {
        return hasCode(0);
    }
}
