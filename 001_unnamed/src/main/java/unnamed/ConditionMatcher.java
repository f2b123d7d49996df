/*
 * Deprecated predicate over a Request4 and an AttributeStore.
 */
package unnamed;

@Deprecated
public interface ConditionMatcher {

    boolean matches(Request4 request4, AttributeStore attributeStore);
}
