/*
 * Extends AbstractPathResolver, but the constructor throws a NullPointerException and loadMap and
 * check throw RuntimeException("Stub!"), so no instance can exist and neither override runs a
 * lookup.
 */
package unnamed;

import java.util.Map;

@Deprecated
public class StubSessionHandler extends AbstractPathResolver {

    public StubSessionHandler() {
        throw null;
    }

    @Override
    public Map<String,NamedValueNode> loadMap(Request4 request, AttributeStore attrStore) throws WrappedException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public boolean check(Request4 request, AttributeStore attrStore) {
        throw new RuntimeException("Stub!");
    }

}
