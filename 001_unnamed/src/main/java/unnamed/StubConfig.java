/*
 * Deprecated configuration type whose constructor and methods all throw. The constructor calls
 * super with null and then executes throw null, raising NullPointerException. Every setter and
 * item method throws RuntimeException, so with this constructor no instance can be created and
 * none of these methods can run on a real object.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public class StubConfig extends ParamsHolder {

    public StubConfig(ParameterBag data) {
        super(null);
        throw null;
    }

    /**
     * Like every method below, this throws before touching any state, so its argument has no
     * effect.
     */
    public void setShowAll(boolean showAll) {
        throw new RuntimeException("Stub!");
    }

    public void setMaxCount(int maxCount) {
        throw new RuntimeException("Stub!");
    }

    public void setVisible(boolean visible) {
        throw new RuntimeException("Stub!");
    }

    public void setCancelable(boolean cancelable) {
        throw new RuntimeException("Stub!");
    }

    public void setTitle(String title) {
        throw new RuntimeException("Stub!");
    }

    public void setClickable(boolean clickable) {
        throw new RuntimeException("Stub!");
    }

    public void setHint(String hint) {
        throw new RuntimeException("Stub!");
    }

    public void setListener(ResponseConverter listener) {
        throw new RuntimeException("Stub!");
    }

    public void addItem(TargetHost item) {
        throw new RuntimeException("Stub!");
    }

    public void removeItem(TargetHost item) {
        throw new RuntimeException("Stub!");
    }

    public void setItems(Collection<NamedValueNode> items) {
        throw new RuntimeException("Stub!");
    }
}
