/*
 * Extends BaseMatcher2 with a boolean test over two objects and a name.
 */
package unnamed;

public interface ValueMatcher extends BaseMatcher2 {
	boolean matches(Object object, String name, Object object2);
}
