/*
 * Deserializer that also reports, through getTypes, the set of types it handles.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Set;

public interface TypedSetProvider extends Deserializer {
    Set<Type> getTypes();
}
