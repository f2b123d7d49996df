/*
 * Writes any value as the toString of the object passed to the serializer's JsonWriter2, or as
 * JSON null when the value is null. The shared instance holds no state.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Serialize an object by calling toString on it to determine its JSON value.
 */
public class ToStringSerializer implements ValueWriter {

    public static final ToStringSerializer instance = new ToStringSerializer();

    @Override
    public void writeValue(JsonSerializer serializer,
                           Object object,
                           Object property,
                           Type type,
                           int features)
            throws IOException {
        JsonWriter2 out = serializer.out;
        if (object == null) {
            out.writeNull();
            return;
        }
        // property, type and features are not consulted; an Integer 5 goes to writeString as the
        // text "5".
        out.writeString(object.toString());
    }
}
