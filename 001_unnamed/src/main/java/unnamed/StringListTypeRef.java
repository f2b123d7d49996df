/*
 * Subclassing TypeReference keeps the full type List<String> available at runtime despite erasure.
 */
package unnamed;

import java.util.List;

public final class StringListTypeRef extends TypeReference<List<String>> {
}
