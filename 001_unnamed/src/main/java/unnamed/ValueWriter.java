/*
 * Writes one value through a JsonSerializer, given its field name, declared type and feature
 * flags.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ValueWriter {

    void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}
