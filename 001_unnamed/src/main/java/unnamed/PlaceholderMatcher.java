/*
 * Declares a ConditionMatcher whose constructor and matches method both throw RuntimeException
 * when called.
 */
package unnamed;

@Deprecated
public class PlaceholderMatcher implements ConditionMatcher {

    public PlaceholderMatcher() {
        super();
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean matches(Request4 request, AttributeStore context) {
        throw new RuntimeException("Stub!");
    }
}
