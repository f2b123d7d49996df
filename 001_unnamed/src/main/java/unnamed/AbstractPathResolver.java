/*
 * Every member throws a RuntimeException, including the only constructor. Any subclass constructor
 * must run that constructor, so no subclass instance can be created and the inherited methods can
 * never be called.
 */
package unnamed;

import java.util.List;
import java.util.Map;

@Deprecated
public abstract class AbstractPathResolver implements ConfigLoader {

    public AbstractPathResolver() {
        throw new RuntimeException("Stub!");
    }

    public List<String> getNames() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ConvertedResult select(Map<String, NamedValueNode> mValues, Request4 request, AttributeStore mSession) throws BaseStubException {
        throw new RuntimeException("Stub!");
    }

    public Map<String, NamedValueNode> parse(NamedValueNode[] cookies) throws WrappedException {
        throw new RuntimeException("Stub!");
    }
}
