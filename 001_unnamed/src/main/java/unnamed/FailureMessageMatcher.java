package unnamed;

import org.hamcrest.Description;
import org.hamcrest.TypeSafeMatcher;

/**
 * Matches a result that has failures and whose text contains the given string.
 */

public final class FailureMessageMatcher extends TypeSafeMatcher<Failure> {
    public final String text;

    public FailureMessageMatcher(String text) {
        this.text = text;
    }

    @Override
    public boolean matchesSafely(Failure o) {
        // A failure count of zero never matches, even if the text is present; the substring check
        // is case-sensitive.
        return o.getCount() > 0 && o.toString().contains(this.text);
    }

    @Override
    public void describeTo(Description description) {
        description.appendText("has failure containing " + text);
    }
}
