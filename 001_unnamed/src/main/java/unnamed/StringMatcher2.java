/*
 * A one-method string predicate, where each implementation decides which strings match.
 */
package unnamed;

public interface StringMatcher2 {
    boolean matches(String str);
}
