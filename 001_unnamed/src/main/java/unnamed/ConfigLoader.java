/*
 * Deprecated contract that checks a request with its attributes, loads a NamedValueNode map, and
 * parses that map.
 */
package unnamed;

import java.util.Map;

@Deprecated
public interface ConfigLoader {

    ConvertedResult parse(Map<String, NamedValueNode> map, Request4 request, AttributeStore attributes) throws BaseStubException;

    Map<String, NamedValueNode> loadMap(Request4 request, AttributeStore attributes) throws WrappedException;

    boolean check(Request4 request, AttributeStore attributes);
}
