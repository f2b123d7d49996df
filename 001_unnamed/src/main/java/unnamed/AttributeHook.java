/*
 * Extends BaseHook with a single method that takes a target object, a string name and a value.
 */
package unnamed;

public interface AttributeHook extends BaseHook {
    void putAttribute(Object obj, String str, Object obj2);
}
