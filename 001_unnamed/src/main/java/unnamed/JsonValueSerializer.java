/*
 * Writes the string from a Json object's value() straight to the output, without quoting or
 * escaping; any other object type fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements ValueWriter {

    public static final JsonValueSerializer instance = new JsonValueSerializer();
    

    @Override
    public void writeValue(JsonSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) throws IOException {
        jsonSerializer.getWriter().write(((Json) object).value());
    }
}
