/*
 * Placeholder variable store. The constructor and every lookup, removal, assignment and comparison
 * method throw a RuntimeException, so it cannot be instantiated or used at run time.
 */
package unnamed;

import java.util.Map;

@Deprecated
public class StubVariableStore {
    public StubVariableStore() {
        throw new RuntimeException("Stub!");
    }

    public Object lookup(String name) {
        throw new RuntimeException("Stub!");
    }

    public void removeVariable(String name) {
        throw new RuntimeException("Stub!");
    }

    public void setAll(Map variableMap) {
        throw new RuntimeException("Stub!");
    }

    public void setVariable(String name, Object value) {
        throw new RuntimeException("Stub!");
    }

    public boolean equalsValue(String name, String value) {
        throw new RuntimeException("Stub!");
    }
}
