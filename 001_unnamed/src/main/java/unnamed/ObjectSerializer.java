/*
 * ValueWriter that writes a non-null value as only its identifier, and null as a JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class ObjectSerializer implements ValueWriter {
    public static ObjectSerializer instance = new ObjectSerializer();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter2 out = serializer.out;
        if (object == null) {
            out.writeNull();
        } else {
            // Any non-null value must be Identifiable, or this cast throws ClassCastException.
            Identifiable identifiable = (Identifiable) object;
            out.write(identifiable.getIdentifier());
        }
    }
}
