/*
 * Supplies a Loader for the captured list. getRunner builds a ListBackedSubclass from this factory
 * and the items, and falls back to an ErrorRequest carrying the CompositeException2 if building it
 * throws.
 */
package unnamed;

import java.util.List;

public class ListResultFactory extends TestRequest {
    private final MethodMarker owner;
    private final List items;

    public ListResultFactory(MethodMarker owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Loader getRunner() {
        try {
            return new ListBackedSubclass(this, null, items);
        } catch (CompositeException2 exception) {
            return new ErrorRequest(null, exception);
        }
    }
}
