/*
 * Writes primitive arrays as JSON by checking the runtime array type in a fixed order. int, short,
 * long, boolean, float and double arrays become a bracketed, comma-separated list. Byte arrays
 * and, as the last case, char arrays go to dedicated writer methods, and null goes to writeNull.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class PrimitiveArraySerializer implements ValueWriter {
    public static PrimitiveArraySerializer instance = new PrimitiveArraySerializer();


    @Override
    public final void writeValue(JsonSerializer jsonSerializer, Object object, Object fieldName, Type type, int features) throws IOException {
        JsonWriter2 serializeWriter = jsonSerializer.out;
        // Null is written through writeNull with the WriteNullListAsEmpty feature, so its output
        // depends on how the writer treats that feature.
        if (object == null) {
            serializeWriter.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        int i;
        if (object instanceof int[]) {
            int[] ints = (int[])object;
            serializeWriter.write('[');
            i = 0;
            while (i < ints.length) {
                // A comma goes before every element except the first; {1, 2, 3} gives [1,2,3] and
                // an empty array gives [].
                if (i != 0) {
                    serializeWriter.write(',');
                }
                serializeWriter.writeInt(ints[i]);
                ++i;
            }
            serializeWriter.write(']');
            return;
        }
        int index;
        float floatValue;
        if (object instanceof short[]) {
            short[] shorts = (short[])object;
            serializeWriter.write('[');
            index = 0;
            while (index < shorts.length) {
                if (index != 0) {
                    serializeWriter.write(',');
                }
                // Shorts widen to int and share the integer writer.
                serializeWriter.writeInt(shorts[index]);
                ++index;
            }
            serializeWriter.write(']');
            return;
        }
        if (object instanceof long[]) {
            long[] longs = (long[])object;
            serializeWriter.write('[');
            index = 0;
            while (index < longs.length) {
                if (index != 0) {
                    serializeWriter.write(',');
                }
                serializeWriter.writeLong(longs[index]);
                ++index;
            }
            serializeWriter.write(']');
            return;
        }
        if (object instanceof boolean[]) {
            boolean[] booleans = (boolean[])object;
            serializeWriter.write('[');
            index = 0;
            while (index < booleans.length) {
                if (index != 0) {
                    serializeWriter.write(',');
                }
                serializeWriter.writeBoolean(booleans[index]);
                ++index;
            }
            serializeWriter.write(']');
            return;
        }
        if (object instanceof float[]) {
            float[] floats = (float[])object;
            serializeWriter.write('[');
            index = 0;
            while (index < floats.length) {
                if (index != 0) {
                    serializeWriter.write(',');
                }
                // NaN has no JSON number form, so NaN elements are written as null; {1.5f, NaN}
                // gives [1.5,null].
                if (Float.isNaN(floatValue = floats[index])) {
                    serializeWriter.writeNull();
                } else {
                    serializeWriter.append(Float.toString(floatValue));
                }
                ++index;
            }
            serializeWriter.write(']');
            return;
        }
        if (object instanceof double[]) {
            double[] doubles = (double[])object;
            serializeWriter.write('[');
            index = 0;
            while (index < doubles.length) {
                if (index != 0) {
                    serializeWriter.write(',');
                }
                double doubleValue = doubles[index];
                if (Double.isNaN(doubleValue)) {
                    serializeWriter.writeNull();
                } else {
                    // Other values use Double.toString, so 2.0 is written as 2.0 and 1e20 as
                    // 1.0E20.
                    serializeWriter.append(Double.toString(doubleValue));
                }
                ++index;
            }
            serializeWriter.write(']');
            return;
        }
        if (object instanceof byte[]) {
            serializeWriter.writeByteArray((byte[])object);
            return;
        }
        // Any array not matched above is cast to char[]; a value of another type, such as
        // Object[], throws ClassCastException here.
        serializeWriter.writeCharArray((char[])object);
    }
}
