/*
 * Hamcrest matcher that passes when a RunResult's failure count equals the expected count exactly.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.TypeSafeMatcher;

/** Matches a result with the given number of failures. */
public final class FailureCountMatcher extends TypeSafeMatcher<RunResult> {
    public final int count;

    public FailureCountMatcher(int count) {
        this.count = count;
    }

    /**
     * Writes the expected side of a mismatch message, for example "has 2 failures" when count is
     * 2.
     */
    public void describeTo(Description description) {
        description.appendText("has " + count + " failures");
    }

    /**
     * TypeSafeMatcher calls this only with a non-null RunResult.
     */
    @Override
    public boolean matchesSafely(RunResult value) {
        return value.getFailureCount() == count;
    }
}
