/*
 * Contract for writing one value through a JsonSerializer within a SerializeContext.
 */
package unnamed;

import java.io.IOException;

public interface ObjectEncoder extends ValueWriter {
    /**
     * Encode object.
     */
    void encode(JsonSerializer serializer, Object value, SerializeContext context) throws IOException;
}
