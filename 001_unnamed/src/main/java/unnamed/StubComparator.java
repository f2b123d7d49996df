/*
 * Deprecated m_a implementation whose constructor and every method throw
 * RuntimeException("Stub!"). It therefore cannot be instantiated and only supplies signatures over
 * o_a values.
 */
package unnamed;

@Deprecated
public class StubComparator implements m_a {

    public StubComparator() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int compare(o_a route1, o_a route2) {
        throw new RuntimeException("Stub!");
    }

    public int compareSecondary(o_a route1, o_a route2) {
        throw new RuntimeException("Stub!");
    }

    public int compareTertiary(o_a route1, o_a route2) {
      throw new RuntimeException("Stub!");
    }

    public int compareSingle(o_a route) {
        throw new RuntimeException("Stub!");
    }
}
