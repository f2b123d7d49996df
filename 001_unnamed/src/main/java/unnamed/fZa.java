/*
 * Declares a check for whether a request can be handled, and a URI resolver that may throw yYa.
 */
package unnamed;

import java.net.URI;

@Deprecated
public interface fZa {

    boolean canHandle(Request4 request, AttributeStore context);

    URI resolveUri(Request4 request, AttributeStore context) throws yYa;

}
