/*
 * Writes a LongAdder or DoubleAdder as a JSON object whose single "value" member holds the adder's
 * current sum, using the serializer's output writer; any other object writes nothing.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.DoubleAdder;
import java.util.concurrent.atomic.LongAdder;

public class AdderSerializer implements ValueWriter {
    public static final AdderSerializer instance = new AdderSerializer();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType,
                           int features) throws IOException {
        JsonWriter2 writer = serializer.out;

        // writeFieldValue gets '{' as its leading character, so each branch must write the closing
        // brace itself.
        if (object instanceof LongAdder) {
            writer.writeFieldValue('{', "value", ((LongAdder) object).longValue());
            writer.write('}');
        } else if (object instanceof DoubleAdder) {
            DoubleAdder atomic = (DoubleAdder) object;
            writer.writeFieldValue('{', "value", atomic.doubleValue());
            writer.write('}');
        }
    }

}
