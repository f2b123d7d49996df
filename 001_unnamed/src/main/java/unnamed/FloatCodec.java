/*
 * Converts float values to and from JSON. writeValue emits a Float through an optional
 * NumberFormat or the writer's own float output. deserialize reads from the parser's current token
 * and falls back to a generic parse plus a cast; the shared instance has no format.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FloatCodec implements ValueWriter, Deserializer {

    public static FloatCodec instance = new FloatCodec();

    public NumberFormat format;

    public FloatCodec() {}

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        JsonWriter2 out = serializer.out;
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        
        float floatValue = (Float) object;
        // When a format is set, its text is written as is; for example the pattern "0.00" writes
        // 1.5f as 1.50.
        if (format != null) {
            out.write(format.format(floatValue));
        } else {
            out.writeFloat(floatValue, true);
        }
    }

    public FloatCodec(DecimalFormat decimalFormat) {
        this.format = decimalFormat;
    }

    public FloatCodec(String pattern) {
        this(new DecimalFormat(pattern));
    }

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type type, Object fieldName) {
        try {
            return readFloat(parser);

        } catch (Exception e) {
            // Any failure while reading, including one from the cast in readFloat, is rethrown as
            // ApiException3 carrying the field name.
            throw new ApiException3("parseLong error, field : " + fieldName, e); 
        }
    }

    public static <T> T readFloat(DefaultJsonParser parser)
    {
        JsonLexer lexer = parser.lexer;
        // Token code 2 is parsed from the lexer's number text and code 3 from its float value;
        // both branches advance the lexer with nextToken(16) before returning.
        if (lexer.token() == 2) {
            String val = lexer.numberString();
            lexer.nextToken(16);

            return (T) Float.valueOf(Float.parseFloat(val));
        }
        if (lexer.token() == 3) {
            float floatValue = lexer.floatValue();
            lexer.nextToken(16);
            return (T) Float.valueOf(floatValue);
        }
        // Any other token is parsed as a generic value; null stays null and anything else goes
        // through TypeUtils.castToFloat.
        Object value = parser.parse();
        if (value == null) {
            return null;
        }

        return (T) TypeUtils.castToFloat(value);
    }

    @Override
    public int getFlags() {
        return 2;
    }
}
