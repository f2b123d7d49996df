/*
 * Converts Boolean values to and from JSON, acting as both value writer and deserializer. Writing
 * emits the literal true or false, and passes a null on to the output's writeNull with
 * WriteNullBooleanAsFalse. Reading branches on the lexer's current token and wraps the result in
 * an AtomicBoolean when that type is requested.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class BooleanCodec implements ValueWriter, Deserializer {
    public final static BooleanCodec instance = new BooleanCodec();

    @Override
    public void writeValue(JsonSerializer serializer, Object object, Object fieldName, Type fieldType,
        int features) throws IOException {
        JsonWriter2 out = serializer.out;

        Boolean value = (Boolean) object;

        if (value == null) {
            out.writeNull(SerializerFeature.WriteNullBooleanAsFalse);
            return;
        }
        if (value.booleanValue()) {
            out.write("true");
        } else {
            out.write("false");
        }
    }

    @Override
    public <T> T deserialize(DefaultJsonParser parser, Type clazz, Object fieldName) {
        final JsonLexer lexer = parser.lexer;

        Boolean boolObj;

        try {
            // Tokens 6 and 7 give true and false directly, and the three token branches each
            // advance with nextToken(16).
            if (lexer.token() == 6) {
                lexer.nextToken(16);
                boolObj = Boolean.TRUE;
            } else if (lexer.token() == 7) {
                lexer.nextToken(16);
                boolObj = Boolean.FALSE;
            } else if (lexer.token() == 2) {
                int val = lexer.intValue();
                lexer.nextToken(16);
                // Only an int of exactly 1 gives true, so 0, 2 or -1 all give false.
                boolObj = val == 1 ? Boolean.TRUE : Boolean.FALSE;
            } else {
                Object value = parser.parse();
                // A null parse result is returned at once, even when AtomicBoolean was requested.
                if (value == null) {
                    return null;
                }

                boolObj = TypeUtils.castToBoolean(value);
            }
        } catch (Exception ex) {
            throw new ApiException3("parseBoolean error, field : " + fieldName, ex);
        }

        if (clazz == AtomicBoolean.class) {
            return (T) new AtomicBoolean(boolObj.booleanValue());
        }
        return (T) boolObj;
    }

    @Override
    public int getFlags() {
        return 6;
    }
}
