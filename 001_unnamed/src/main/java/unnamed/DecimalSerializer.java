/*
 * Writes a Double into a JsonSerializer's output, either through an optional DecimalFormat or as a
 * plain double; the shared instance has no format.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class DecimalSerializer implements ValueWriter {
    public DecimalFormat format;
    public static final DecimalSerializer instance = new DecimalSerializer();

    public DecimalSerializer() {
        this.format = null;
    }

    public DecimalSerializer(DecimalFormat decimalFormat) {
        this.format = null;
        this.format = decimalFormat;
    }

    public DecimalSerializer(String pattern) {
        this(new DecimalFormat(pattern));
    }

    @Override
    public void writeValue(JsonSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter2 out = jsonSerializer.out;
        if (object == null) {
            out.writeNullWithFeature(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        // Only Double is accepted, so another Number type throws ClassCastException. NaN and
        // infinities are written as null, and a null value goes to writeNullWithFeature with
        // WriteNullNumberAsZero.
        double value = ((Double) object).doubleValue();
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            out.writeNull();
        } else if (this.format == null) {
            out.writeDouble(value, true);
        } else {
            out.write(this.format.format(value));
        }
    }
}
