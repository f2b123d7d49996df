/*
 * Hamcrest matcher that accepts an item whose toString contains the given text and which
 * FailureMatchers.hasCode(1) also matches.
 */
package unnamed;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;

public final class SingleFailureMatcher extends BaseMatcher<Object> {
    public final String string;

    public SingleFailureMatcher(String string) {
        this.string = string;
    }

    public void describeTo(Description description) {
        description.appendText("has single failure containing " + this.string);
    }

    public boolean matches(Object item) {
        // A null item throws before either check runs.
        return item.toString().contains(this.string) && FailureMatchers.hasCode(1).matches(item);
    }
}
