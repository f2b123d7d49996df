/*
 * Deprecated read contract for a node that exposes a name, a value and an array of MethodSignature
 * elements.
 */
package unnamed;

@Deprecated
public interface NamedValueNode {

    MethodSignature[] getElements() throws ExecutionError;

    String getName();

    String getValue();
}
